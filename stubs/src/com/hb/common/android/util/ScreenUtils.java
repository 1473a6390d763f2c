package com.hb.common.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the maker's common Android library (its screen helper), which can't be had here.
 */
public class ScreenUtils {

    /**
     * 屏幕像素 {宽, 高}
     */
    public static int[] getScreenPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
