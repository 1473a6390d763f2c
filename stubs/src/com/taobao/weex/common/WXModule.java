/** Stand-in for the Weex SDK, which can't be had here: base of the modules JS calls; knows its instance. */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
