package com.hb.common.android.util;

import android.util.Log;

/**
 * Stand-in for the maker's common Android library (its log helper), which can't be had here:
 * writes to android.util.Log.
 */
public class AppLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
