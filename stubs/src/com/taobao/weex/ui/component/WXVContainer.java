/** Stand-in for the Weex SDK, which can't be had here: a component that holds child components. */
package com.taobao.weex.ui.component;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

/**
 * Keeps no child components, unlike Weex's WXVContainer, which holds and manages them.
 */
public abstract class WXVContainer extends WXComponent {
    public WXVContainer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }
}
