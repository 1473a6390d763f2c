/*
 * Base for every request: a subclass supplies request(), start() runs it on a new thread, and
 * run() always sends exactly one message with the given what. A request that throws or returns
 * null is turned into a ResultObject whose head code is -1.
 */
package com.hb.weex.net.interfaces;

import android.os.Handler;

import com.hb.weex.net.model.ResultObject;

/**
 * 在后台线程执行一次请求, 把结果以 what 发给 handler; 请求失败(null)时发送结果码 -1
 */
abstract class NetworkTask extends Thread {
    private final Handler handler;
    private final int what;

    NetworkTask(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    protected abstract ResultObject request();

    @Override
    public void run() {
        ResultObject result = null;
        try {
            result = request();
        } catch (Exception e) {
            // The exception is only printed here. It then falls into the null case below.
            e.printStackTrace();
        }
        // This ensures every handler sees a result with a head, so it can branch on the code
        // instead of checking msg.obj for null.
        if (result == null) {
            result = new ResultObject();
            result.getHead().setCode(-1);
            result.getHead().setMessage("网络请求失败");
        }
        // The result goes in msg.obj. The handler must not be null.
        handler.sendMessage(handler.obtainMessage(what, result));
    }
}
