/*
 * Two small string checks: counting non-overlapping occurrences and a prefix test.
 */
package com.hb.weex.util;

public class StringUtil {

    /**
     * sub 在 text 中出现的次数（不重叠）
     */
    public static int getRepeatCount(String text, String sub) {
        int count = 0;
        int index = text.indexOf(sub);
        while (index >= 0) {
            count++;
            // Jumping past the whole match keeps counts non-overlapping, so "aa" in "aaa" counts
            // 1.
            index = text.indexOf(sub, index + sub.length());
        }
        return count;
    }

    /**
     * text 是否以 sub 开头（第一个划线在最前）
     */
    public static boolean getFristLine(String text, String sub) {
        return text.startsWith(sub);
    }
}
