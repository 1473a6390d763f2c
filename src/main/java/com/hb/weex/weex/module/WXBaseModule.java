/*
 * Base for Weex modules: each new module stores itself in static mInstance and sets mIsInit, so
 * static helpers always see the newest module.
 */
package com.hb.weex.weex.module;

import com.taobao.weex.common.WXModule;

/**
 * 业务模块基类：引擎创建模块时记下实例，供静态方法向 JS 发送全局事件
 */
public class WXBaseModule extends WXModule {

    protected static WXBaseModule mInstance;

    protected static boolean mIsInit;

    public WXBaseModule() {
        mInstance = this;
        mIsInit = true;
    }

    /**
     * JS 页面启动时调用，由子类把初始状态交给 JS
     */
    public void initModule() {
    }
}
