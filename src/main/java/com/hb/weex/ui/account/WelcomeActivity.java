/*
 * Launch screen: it shows a layout, refreshes the stored application context and starts
 * auto-login. When the login handler receives any message, it opens DemoActivity and finishes
 * itself.
 */
package com.hb.weex.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hb.weex.R;
import com.hb.weex.account.timeout.LoginManager;
import com.hb.weex.config.ConfigStore;
import com.hb.weex.ui.demo.DemoActivity;

/**
 * 启动页：更新应用上下文、自动登录，完成后进入首页
 */
public class WelcomeActivity extends Activity {

    // 自动登录结果：0 成功，1 失败，都进入首页
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(WelcomeActivity.this, DemoActivity.class));
            // finish removes the launch screen from the back stack, so pressing Back on the home
            // page does not return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weex_welcome);
        ConfigStore.getInstance().updateApplicationContext();
        new LoginManager().autoLogin(this, loginHandler);
    }
}
