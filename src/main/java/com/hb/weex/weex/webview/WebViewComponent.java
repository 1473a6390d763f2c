/*
 * Weex component whose host view is a plain Android WebView, rendering the "htmlStr" attribute as
 * inline HTML.
 */
package com.hb.weex.weex.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

@Component(lazyload = false)
public class WebViewComponent extends WXComponent {


    private WebView webView;
    public WebViewComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);

    }

    /**
     * Keeps the created view in webView so property setters can reach it.
     */
    protected WebView createWebView(Context context) {
        webView = new WebView(context);
        return webView;
    }

    @Override
    protected View initComponentHostView(Context context) {
        return createWebView(context);
    }

    @WXComponentProp(name = "htmlStr")
    public void setHtmlStr(String html) {
        // A null base URL resolves relative links against about:blank.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }



}
