/*
 * Gives fragments a LoadingHelper for loading locks and two NetworkHandler instances. Each handler
 * releases a lock, applies the 401 login-timeout handling and passes the reply to dispatchMessage.
 * Both handlers stop before unlocking or dispatching once the fragment has lost its activity. The
 * host activity captured in onCreate is used for the timeout toast. Subclasses also implement
 * onSelectedFragment and may override the loadLoginState hook.
 */
package com.hb.weex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hb.weex.HbAppState;
import com.hb.weex.R;
import com.hb.weex.account.timeout.LoginManager;
import com.hb.weex.util.ToastUtil;
import com.hb.weex.net.interfaces.NetworkHandler;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.weex.module.WXBusinessModule;

import org.android.eventbus.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * visibleToUser and viewLoaded are reset to false in onDestroyView, while initialized is not
     * changed anywhere in this class.
     */
    protected boolean visibleToUser = false;

    protected boolean viewLoaded = false;

    protected boolean initialized = false;

    /**
     * Built in onCreate from the host activity, so the lock methods must not be called before
     * onCreate.
     */
    protected LoadingHelper loader;

    /**
     * Captured once in onCreate and never cleared here, so the 401 path can check isFinishing on
     * it.
     */
    private Activity hostActivity;

    protected Handler unlockHandler = new NetworkHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // super.handleMessage always runs, but the lock release and dispatch are skipped when
            // the fragment is detached, since both need a live activity.
            if (getActivity() != null) {
                unLockLoadData();
                handleResultMessage(msg);
            }
        }
    };

    /**
     * Reached only while getActivity() is non-null, which the Fragment's getResources() call below
     * needs. A null obj is dropped. A 401 ResultObject triggers the timeout sequence once per
     * launcher-login flag and carries the overdue text on to the subclass.
     */
    private void handleResultMessage(Message msg) {
        if (msg.obj != null) {
            if (msg.obj instanceof ResultObject) {

                ResultObject resultObject = (ResultObject) msg.obj;

                if (resultObject.getHead().getCode() == 401) {// 服务端返回登录信息过期
                    EventBus.getDefault().post("2", ".LOGIN_STATE");

                    LoginManager.accoutTimeout();

                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        // Setting the flag first keeps repeated 401 replies down to a single toast
                        // and a single loginOverdue call.
                        if (!HbAppState.getInstance().isLauncherLogin()) {
                            HbAppState.getInstance().setLauncherLogin(true);

                            ToastUtil.showToast(hostActivity, hostActivity.getResources()
                                    .getString(R.string.login_overdue_remind));

                            WXBusinessModule.loginOverdue();
                        }
                    }

                    resultObject.getHead().setMessage(getResources().getString(R.string.login_overdue_remind));

                    msg.obj = resultObject;
                }
            }

            dispatchMessage(msg.what, msg.obj);
        }
    }

    protected abstract void dispatchMessage(int function, Object message);

    protected Handler unlockBlockHandler = new NetworkHandler() {

        @Override
        public void handleMessage(Message msg) {

            // Unlike unlockHandler, this one also skips super.handleMessage when the fragment is
            // detached.
            if (getActivity() != null) {

                unLockLoadData_Block();
                super.handleMessage(msg);
                handleResultMessage(msg);
            }
        }
    };

    // 接收登陆变化消息
    public void onReceiveChangedAccountMSG(int msg) {

    }

    public abstract void onSelectedFragment(boolean isSelected);

    public void lockLoadData() {

        // getString needs the fragment to be attached.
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
     * No-op hook called from onCreate, onCreateView, onActivityCreated and onViewCreated. An
     * override runs up to four times per creation and must accept a null bundle and repeated calls.
     */
    protected void loadLoginState(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        loadLoginState(savedInstanceState);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostActivity = getActivity();

        // getActivity() is non-null during onCreate, so the loader gets a Context here.
        loader = new LoadingHelper(getActivity());

        loadLoginState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        loadLoginState(savedInstanceState);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (loader != null) {

            // Progress dialogs are dismissed for both flag values after super.onDestroy has run.
            loader.dismissProgress(false);

            loader.dismissProgress(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets a fragment whose view is rebuilt treat that view as not yet loaded
        // or shown.
        visibleToUser = false;
        viewLoaded = false;
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        loadLoginState(savedInstanceState);

        super.onViewCreated(view, savedInstanceState);
    }

    // support-v4 r7's Fragment has no onViewStateRestored, so this is no override and nothing calls it.
    public void onViewStateRestored(Bundle savedInstanceState) {

        loadLoginState(savedInstanceState);
    }

    public void unLockLoadData() {

        loader.unLockLoadData();
    }

    public void unLockLoadData_Block() {

        loader.unLockLoadData_Block();
    }

}
