/*
 * Builds a demo page and asks its Weex instance for a "webview" component with an htmlStr
 * attribute. Robolectric's WebView shadow then shows whether the host WebView got that string
 * through loadDataWithBaseURL as text/html.
 */
package com.hb.weex.weex.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.hb.weex.AppTestBase;
import com.hb.weex.ui.demo.DemoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class WebViewComponentTest extends AppTestBase {

    @Test
    public void webviewComponentShowsTheHtmlGivenAsHtmlStr() {
        DemoActivity page = Robolectric.buildActivity(DemoActivity.class).setup().get();
        WebView view = (WebView) page.getWXSDKInstance()
                .createComponent("webview", Collections.<String, Object>singletonMap("htmlStr", "<p>x</p>"))
                .getHostView();
        assertEquals("<p>x</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(view).getLastLoadDataWithBaseURL().mimeType);
    }
}
