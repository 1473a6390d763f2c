/*
 * Application entry point that publishes itself as a static instance and sets up the libraries the
 * app needs at startup.
 */
package com.hb.weex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.hb.weex.sqlite.model.DBAccount;
import com.hb.weex.sqlite.model.DBClass;
import com.hb.weex.sqlite.model.DBHomeWorkContent;
import com.hb.weex.sqlite.model.DBMessage;
import com.hb.weex.weex.module.WXBusinessModule;
import com.hb.weex.weex.module.WXRouterModule;
import com.hb.weex.weex.webview.WebViewComponent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taobao.weex.WXSDKEngine;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getContext must not be used before application startup.
     */
    private static MyApplication instance;

    private Activity topActivity;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup so that code reached from startup, such as
        // HbAppState.getServerHost, can already get a Context.
        instance = this;
        // Registers the ActiveAndroid model tables. Any new DB model class must be added to this
        // list.
        ActiveAndroid.initialize(this, DBAccount.class, DBClass.class, DBHomeWorkContent.class, DBMessage.class);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Weex JS pages refer to these modules and the component by the names "business", "router"
        // and "webview".
        WXSDKEngine.registerModule("business", WXBusinessModule.class);
        WXSDKEngine.registerModule("router", WXRouterModule.class);
        WXSDKEngine.registerComponent("webview", WebViewComponent.class);
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }
}
