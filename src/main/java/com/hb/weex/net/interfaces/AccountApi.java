/*
 * Starts each account request on its own background thread and delivers the ResultObject to the
 * given Handler. The message's what tells replies apart (257, 258, 259, 272), and msg.obj holds
 * the result. A failed request still delivers a message, with head code -1.
 */
package com.hb.weex.net.interfaces;

import android.os.Handler;

import com.hb.weex.net.interfaces.impl.AccountNetwork;
import com.hb.weex.net.model.ResultObject;

/**
 * 账号接口: 后台请求, 结果发给 handler
 */
public class AccountApi {

    /** 登录, 结果 what = 258 */
    public static void accountLogin(Handler handler, final String account, final String password) {
        // The reply to login comes as what 258 in msg.obj.
        new NetworkTask(handler, 258) {
            protected ResultObject request() {
                return AccountNetwork.accountLogin(account, password);
            }
        }.start();
    }

    /** 获取用户信息, 结果 what = 272 */
    public static void getUserInfo(Handler handler, final String account, final String password, final String userId) {
        new NetworkTask(handler, 272) {
            protected ResultObject request() {
                return AccountNetwork.getUserInfo(account, password, userId);
            }
        }.start();
    }

    /** 退出登录, 结果 what = 259 */
    public static void outLogin(Handler handler, final String userId) {
        // The reply to logout comes as what 259.
        new NetworkTask(handler, 259) {
            protected ResultObject request() {
                return AccountNetwork.outLogin(userId);
            }
        }.start();
    }

    /** 获取应用上下文, 结果 what = 257 */
    public static void getApplicationContext(Handler handler) {
        new NetworkTask(handler, 257) {
            protected ResultObject request() {
                return AccountNetwork.getApplicationContext();
            }
        }.start();
    }
}
