/*
 * Classifies the active connection as none, mobile or other through ConnectivityManager;
 * isNetworkAvailable is true for any connected network.
 */
package com.hb.weex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkState(context) != 0;
    }

    /**
     * @return 0 无网络，1 WiFi（及其他不计流量的网络），2 移动网络
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every connected type other than TYPE_MOBILE, Ethernet for example, reports 1.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }
}
