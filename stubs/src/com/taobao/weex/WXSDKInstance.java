/**
 * Stand-in for the Weex SDK, which can't be had here: one page. The JS engine can't run here, so it
 * renders no JS: it keeps the page URL, keeps and logs the global events sent to JS, and plays the
 * JS bridge in callModuleMethod / createComponent.
 */
package com.taobao.weex;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    private final Context mContext;
    private final List<String> mGlobalEvents = new ArrayList<>();
    private final Map<String, WXModule> mModules = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Renders nothing and only logs the URL, whereas Weex loads the JS bundle at the URL and
     * renders the page.
     */
    public void renderByUrl(String url) {
        Log.i("WXSDKInstance", "render " + url + " (no JS engine here)");
    }

    /**
     * The event reaches no JS here: it is only kept in mGlobalEvents and logged, whereas Weex
     * sends it to the page's globalEvent listeners.
     */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        String event = eventName + " " + JSON.toJSONString(params);
        synchronized (mGlobalEvents) {
            mGlobalEvents.add(event);
        }
        Log.i("WXSDKInstance", "global event " + event);
    }

    public List<String> getGlobalEvents() {
        synchronized (mGlobalEvents) {
            return new ArrayList<>(mGlobalEvents);
        }
    }

    /** Calls the @JSMethod of the registered module as JS would; args are converted to the parameter types. */
    public Object callModuleMethod(String module, String method, Object... args) {
        try {
            WXModule m = mModules.get(module);
            if (m == null) {
                Class<? extends WXModule> c;
                synchronized (WXSDKEngine.class) {
                    c = WXSDKEngine.sModules.get(module);
                }
                if (c == null) {
                    throw new IllegalArgumentException("no module " + module);
                }
                m = c.newInstance();
                m.mWXSDKInstance = this;
                mModules.put(module, m);
            }
            for (Method jm : m.getClass().getMethods()) {
                Type[] types = jm.getGenericParameterTypes();
                if (jm.getName().equals(method) && types.length == args.length
                        && jm.isAnnotationPresent(JSMethod.class)) {
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        values[i] = TypeUtils.cast(args[i], types[i], ParserConfig.getGlobalInstance());
                    }
                    // The method runs on the caller's thread whatever its uiThread flag says,
                    // whereas Weex runs uiThread methods on the main thread.
                    return jm.invoke(m, values);
                }
            }
            throw new IllegalArgumentException("no method " + module + "." + method);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(module + "." + method + " failed", e);
        }
    }

    /** Makes the registered component, its host view, and passes it the attributes. */
    public WXComponent createComponent(String type, Map<String, Object> attrs) {
        Class<? extends WXComponent> c;
        synchronized (WXSDKEngine.class) {
            c = WXSDKEngine.sComponents.get(type);
        }
        if (c == null) {
            throw new IllegalArgumentException("no component " + type);
        }
        try {
            WXComponent component = c.getConstructor(WXSDKInstance.class, WXDomObject.class, WXVContainer.class)
                    .newInstance(this, new WXDomObject(), null);
            component.createView();
            component.updateProperties(attrs);
            return component;
        } catch (Exception e) {
            throw new RuntimeException("component " + type + " failed", e);
        }
    }
}
