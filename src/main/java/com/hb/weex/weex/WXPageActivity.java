/*
 * Hosts one Weex page. onCreate takes the URL from the intent extra, or falls back to the base URL
 * plus /index.js, then creates the Weex instance and renders it. The most recently created or
 * resumed page is kept in a static field for outside access and cleared on destroy only if it
 * still points to that page. Rendering repeats on a new intent and on the .UPDATE_HOME_STUDY_INFO
 * event, and each render also writes the URL and login state into a text view.
 */
package com.hb.weex.weex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.hb.weex.HbAppState;
import com.hb.weex.MyApplication;
import com.hb.weex.R;
import com.taobao.weex.WXSDKInstance;

import org.android.eventbus.eventbus.EventBus;
import org.android.eventbus.eventbus.Subcriber;

/**
 * 承载一个 Weex 页面（按 URL 渲染）
 */
public class WXPageActivity extends Activity {

    /** 页面地址；缺省为首页 */
    public static final String PARAM_URL = ".PARAM_URL";
    public static final String MAIN_PAGE = "/index.js";

    /**
     * Static, so it is null before any page is created and after the tracked page is destroyed.
     */
    private static WXPageActivity currentWxPageActivity;

    private WXSDKInstance mWXSDKInstance;
    private String url;
    private TextView pageText;

    public static WXPageActivity getCurrentWxPageActivity() {
        return currentWxPageActivity;
    }

    public WXSDKInstance getWXSDKInstance() {
        return mWXSDKInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weex_page);
        pageText = (TextView) findViewById(R.id.weex_page_text);
        currentWxPageActivity = this;
        url = getIntent().getStringExtra(PARAM_URL);
        if (url == null) {
            url = HbAppState.resourceBaseUrl + MAIN_PAGE;
        }
        // Must exist before refresh, which calls renderByUrl on it.
        mWXSDKInstance = new WXSDKInstance(this);
        refresh();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is not read; the page renders again the URL chosen in onCreate.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentWxPageActivity = this;
        MyApplication.getInstance().setTopActivity(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The check keeps a newer page's reference when an older page is destroyed later.
        if (currentWxPageActivity == this) {
            currentWxPageActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 离开课程(学习模式 1)或提交作业后，首页重新渲染以刷新学习信息
     */
    @Subcriber(tag = ".UPDATE_HOME_STUDY_INFO")
    private void onUpdateHomeStudyInfo(Object info) {
        refresh();
    }

    /**
     * 重新渲染页面
     */
    public void refresh() {
        mWXSDKInstance.renderByUrl(url);
        pageText.setText(url + "\n" + getString(R.string.weex_page_state,
                HbAppState.getInstance().isUserLogin() ? getString(R.string.weex_login_yes)
                        : getString(R.string.weex_login_no)));
    }
}
