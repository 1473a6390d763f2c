/*
 * Handler bound to the main looper by default, so request results can update the UI directly.
 */
package com.hb.weex.net.interfaces;

import android.os.Handler;
import android.os.Looper;

/**
 * 接收网络请求结果的 Handler, 默认在主线程处理
 */
public class NetworkHandler extends Handler {
    public NetworkHandler() {
        super(Looper.getMainLooper());
    }

    public NetworkHandler(Looper looper) {
        super(looper);
    }
}
