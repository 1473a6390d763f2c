package com.hb.weex.ui.demo;

import com.hb.weex.weex.WXPageActivity;

/**
 * 首页的 Weex 页面；从 Weex 打开的原生页面关闭后回到这里
 */
public class DemoActivity extends WXPageActivity {
}
