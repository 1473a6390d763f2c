/*
 * Formats numbers to one decimal place with a dot separator, whatever the device locale.
 */
package com.hb.weex.util;

import java.util.Locale;

public class NumberFormatUtil {

    /**
     * 保留一位小数，如 85 -> "85.0"
     */
    public static String transOnePoint(double value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
