/*
 * Gives activities loading locks, a shared path for network replies, and login state that survives
 * recreation. Replies arrive on one of two NetworkHandler instances; each releases its lock and
 * then runs shared handling that turns a 401 head code into a login-timeout sequence before
 * calling the subclass's dispatchMessage. onSaveInstanceState writes the user, login flag, session
 * map and cookie model, and loadLoginState restores them in onCreate and again in
 * onRestoreInstanceState. A receiver registered in onCreate and removed in onDestroy forwards
 * ACTION_STATE broadcasts to onStateChanged.
 */
package com.hb.weex.ui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hb.cas.login.LoginCookieStore;
import com.hb.cas.net.model.LoginCookieModel;
import com.hb.common.android.util.AppLog;
import com.hb.weex.HbAppState;
import com.hb.weex.MyApplication;
import com.hb.weex.R;
import com.hb.weex.account.timeout.LoginManager;
import com.hb.weex.broadcast.BroadcastActions;
import com.hb.weex.util.ToastUtil;
import com.hb.weex.net.http.SessionMap;
import com.hb.weex.net.http.HttpClient;
import com.hb.weex.net.interfaces.NetworkHandler;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.user.UserModel;
import com.hb.weex.ui.demo.DemoActivity;
import com.hb.weex.weex.module.WXBusinessModule;
import com.hb.weex.weex.module.WXRouterModule;
import com.umeng.analytics.MobclickAgent;

import org.android.eventbus.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Created in onCreate, so the lock and unlock methods must not be called before that.
     */
    private LoadingHelper loader;

    /**
     * Guards onDestroy so that unregisterReceiver runs only after the receiver was registered.
     */
    private boolean receiverRegistered = false;

    /**
     * Set to this in onCreate and cleared after onDestroy. The 401 path checks it so that no toast
     * is shown on a destroyed activity.
     */
    protected Activity activity;

    /**
     * 是否来自weex
     **/
    protected boolean fromWeex = false;

    protected Handler unlockHandler = new NetworkHandler() {
        @Override
        public void handleMessage(Message msg) {
            // The lock is released before the subclass sees the reply, so a dispatchMessage that
            // starts a follow-up request and locks again is not undone by this handler.
            unLockLoadData();
            super.handleMessage(msg);
            handleResultMessage(msg);
        }
    };
    protected Handler unlockBlockHandler = new NetworkHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Same as unlockHandler, but releases the blocking lock taken by lockLoadData_Block.
            unLockLoadData_Block();
            super.handleMessage(msg);
            handleResultMessage(msg);
        }
    };

    /**
     * A message with a null obj is dropped without reaching dispatchMessage. Any non-null obj is
     * dispatched, and it is rewritten first only when it is a ResultObject with head code 401.
     */
    private void handleResultMessage(Message msg) {
        if (msg.obj != null) {
            if (msg.obj instanceof ResultObject) {

                ResultObject resultObject = (ResultObject) msg.obj;

                if (resultObject.getHead().getCode() == 401) {// 服务端返回登录信息过期

                    EventBus.getDefault().post("2", ".LOGIN_STATE");

                    LoginManager.accoutTimeout();

                    if (activity != null && !activity.isFinishing()) {
                        // The launcher-login flag is set before the toast, so a burst of 401
                        // replies shows one toast and calls loginOverdue once, until something
                        // clears the flag.
                        if (!HbAppState.getInstance().isLauncherLogin()) {
                            HbAppState.getInstance().setLauncherLogin(true);
                            ToastUtil
                                    .showToast(activity, activity.getResources()
                                            .getString(R.string.login_overdue_remind));
                            WXBusinessModule.loginOverdue();
                        }
                    }

                    // The subclass receives the overdue text in place of the server's message.
                    resultObject.getHead().setMessage(getResources().getString(R.string.login_overdue_remind));

                    msg.obj = resultObject;
                }
            }

            dispatchMessage(msg.what, msg.obj);
        }
    }

    protected abstract void dispatchMessage(int function, Object message);

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(BroadcastActions.ACTION_STATE)) {

                // A broadcast without a state extra is treated as state 1.
                onStateChanged(intent.getIntExtra("state",

                        1));
            }
        }
    };

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish(). A failure returning to the JS page is logged and does not
        // stop the finish.
        if (fromWeex) {
            try {
                WXRouterModule.backJSPage(this, DemoActivity.class.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void lockLoadData() {

        lockLoadData(getString(R.string.data_loading));
    }

    public void lockLoadData(String message) {

        loader.lockLoadData(message);
    }

    public void lockLoadData_Block() {

        lockLoadData_Block(getString(R.string.data_loading));
    }

    public void lockLoadData_Block(String message) {

        loader.lockLoadData_Block(message);
    }

    /**
     * Reads the keys written by onSaveInstanceState, so the two must stay in step. User, cookie
     * model and login flag are restored only when a session map was saved, and the cookie store is
     * left alone when no cookie model was saved.
     */
    private void loadLoginState(Bundle savedInstanceState) {

        if (null != savedInstanceState) {

            boolean loginState = savedInstanceState.getBoolean("engine_loginstate", false);
            UserModel user = (UserModel) savedInstanceState.getSerializable("engine_user");
            SessionMap saveSessinMap = (SessionMap) savedInstanceState.getSerializable("session");
            savedInstanceState.getString("engine_studymap_pointname");
            LoginCookieModel loginCookieModel =
                    (LoginCookieModel) savedInstanceState.getSerializable("LoginCookieModel");

            // 仅在保存了session时恢复登录状态
            if (null != saveSessinMap && !saveSessinMap.equals("")) {

                if (loginCookieModel != null) {

                    LoginCookieStore.setLoginCookieModel(loginCookieModel);
                }
                // User, session data and login flag are put back together so that HttpClient and
                // HbAppState agree after recreation.
                HbAppState.getInstance().setCurrentUser(user);
                HttpClient.setSessionIDData(saveSessinMap);
                HbAppState.getInstance().setUserLogin(loginState, 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.d("BaseActivity", "onCreate()");
        super.onCreate(savedInstanceState);

        // When the starting intent carries this extra as true, finish() also routes back to the JS
        // page.
        fromWeex = getIntent().getBooleanExtra(".PARAM_ISFROMWEEX", false);

        receiverRegistered = false;

        activity = this;

        // Built before login state is restored and before subclass onCreate code continues, so
        // lock and unlock calls work from that point on.
        loader = new LoadingHelper(this);
        loadLoginState(savedInstanceState);

        IntentFilter filter = new IntentFilter(BroadcastActions.ACTION_STATE);

        this.registerReceiver(stateReceiver, filter);

        receiverRegistered = true;
    }

    @Override
    protected void onDestroy() {

        if (stateReceiver != null && receiverRegistered) {

            this.unregisterReceiver(stateReceiver);

            // Nulling the field makes a repeated onDestroy skip the unregister call.
            stateReceiver = null;
        }

        if (loader != null) {

            loader.dismissProgress(false);

            loader.dismissProgress(true);
        }

        super.onDestroy();

        activity = null;
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        AppLog.d("BaseActivity", "onRestoreInstanceState()");
        super.onRestoreInstanceState(savedInstanceState);

        loadLoginState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // Records this activity as the application's top activity each time it comes to the front.
        MyApplication.getInstance().setTopActivity(this);

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        AppLog.d("BaseActivity", "onSaveInstanceState()");
        outState.putBoolean("engine_loginstate",

                HbAppState.getInstance().isUserLogin());

        outState.putSerializable("engine_user", HbAppState.getInstance().getCurrentUser());

        outState.putSerializable("session", HttpClient.getSessionIDData());

        outState.putSerializable("LoginCookieModel", LoginCookieStore.getLoginCookieModel());
        super.onSaveInstanceState(outState);
    }

    public void unLockLoadData() {

        loader.unLockLoadData();
    }

    public void unLockLoadData_Block() {

        loader.unLockLoadData_Block();
    }

    /**
     * Empty hook: subclasses override it to react to the state int carried by ACTION_STATE
     * broadcasts.
     */
    protected void onStateChanged(int state) {

    }
}
