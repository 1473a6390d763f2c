/**
 * Stand-in for the Weex SDK, which can't be had here: a native view of a page. createView() makes
 * the host view, updateProperties() passes attributes to the @WXComponentProp setters.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class WXComponent {
    private final WXSDKInstance mInstance;
    private final WXDomObject mDomObj;
    private final WXVContainer mParent;
    private View mHost;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        mInstance = instance;
        mDomObj = dom;
        mParent = parent;
    }

    protected abstract View initComponentHostView(Context context);

    public void createView() {
        mHost = initComponentHostView(mInstance.getContext());
    }

    public void updateProperties(Map<String, Object> props) {
        for (Method m : getClass().getMethods()) {
            WXComponentProp prop = m.getAnnotation(WXComponentProp.class);
            if (prop == null || m.getParameterTypes().length != 1 || !props.containsKey(prop.name())) {
                continue;
            }
            try {
                Object value = TypeUtils.cast(props.get(prop.name()), m.getGenericParameterTypes()[0],
                        ParserConfig.getGlobalInstance());
                m.invoke(this, value);
            } catch (Exception e) {
                throw new RuntimeException("property " + prop.name() + " failed", e);
            }
        }
    }

    public View getHostView() {
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }
}
