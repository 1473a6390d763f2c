/*
 * Starts activities for Weex script calls and for native callers. openNativePage picks a native
 * screen by simple class name from a fixed list, openJSPage opens a Weex page by path, and
 * backJSPage returns to an activity already in the task. All three copy the caller's parameter map
 * into Intent extras through putExtras. putExtras turns a few known keys into int or boolean
 * extras, so the receiving screens can read them with typed getters, and sends every other value
 * as a string.
 */
package com.hb.weex.weex.module;

import android.app.Activity;
import android.content.Intent;

import com.hb.weex.HbAppState;
import com.hb.weex.ui.course.CourseDetailActivity;
import com.hb.weex.ui.exam.ExamPaperResultctivity;
import com.hb.weex.ui.homework.HomeWorkActivity;
import com.hb.weex.ui.homework.HomeWorkQuestionActivity;
import com.hb.weex.weex.WXPageActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 页面跳转：Weex 页面之间、Weex 页面与原生页面之间
 */
public class WXRouterModule extends WXModule {

    /**
     * Keys whose values are sent as int extras. A JS number arrives as a Number and is truncated
     * by intValue, so 2.7 becomes 2. A string such as "1" is parsed instead.
     */
    private static final List<String> INT_KEYS = Arrays.asList(
            "playModel", ".mParamCourseType", ".PARAM_HOMEWORK_ISSUBMITED");
    /**
     * Keys sent as boolean extras. Any value whose text is not true, ignoring case, becomes false.
     */
    private static final List<String> BOOLEAN_KEYS = Arrays.asList(
            ".PARAM_HOMEWORK_ISCHECKED", ".PARAM_PLAY_DIRECT");
    /**
     * Only these screens can be opened from script, and openNativePage matches the page argument
     * against their simple names.
     */
    private static final List<Class<?>> NATIVE_PAGES = Arrays.<Class<?>>asList(
            HomeWorkActivity.class, HomeWorkQuestionActivity.class,
            CourseDetailActivity.class, ExamPaperResultctivity.class);

    /**
     * 打开原生页面
     *
     * @param page   页面类名，如 "HomeWorkActivity"
     * @param params 页面参数
     */
    @JSMethod(uiThread = true)
    public void openNativePage(String page, Map<String, Object> params) {
        Activity activity = WXPageActivity.getCurrentWxPageActivity();
        // A name not in the list falls through the loop, so nothing is opened and script gets no
        // error back.
        for (Class<?> c : NATIVE_PAGES) {
            if (c.getSimpleName().equals(page)) {
                Intent intent = new Intent(activity, c);
                putExtras(intent, params);
                // This is set after putExtras, so a parameter with the same key cannot override
                // the marker.
                intent.putExtra(".PARAM_ISFROMWEEX", true);
                activity.startActivity(intent);
                return;
            }
        }
    }

    /**
     * 打开 Weex 页面
     *
     * @param path  页面路径，如 "/login"
     * @param flags Intent 标志，可为 null
     */
    public static void openJSPage(Activity activity, String path, Map<String, Object> params, Integer flags) {
        Intent intent = new Intent(activity, WXPageActivity.class);
        // The URL is the resource base plus the given path, so a path of "/login" opens the base
        // URL's /login page.
        intent.putExtra(WXPageActivity.PARAM_URL, HbAppState.resourceBaseUrl + path);
        putExtras(intent, params);
        if (flags != null) {
            intent.addFlags(flags);
        }
        activity.startActivity(intent);
    }

    /**
     * 回到 className 页面（已在栈中则清掉其上的页面并刷新）
     */
    public static void backJSPage(Activity activity, String className, Map<String, Object> params) {
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        putExtras(intent, params);
        // CLEAR_TOP finishes the activities above an existing instance of className. SINGLE_TOP
        // makes that instance receive the new extras in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    private static void putExtras(Intent intent, Map<String, Object> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null values are skipped, so the receiver sees a missing extra rather than an empty
            // one.
            if (value == null) {
                continue;
            }
            if (INT_KEYS.contains(key)) {
                // A string that is not an integer makes Integer.parseInt throw
                // NumberFormatException out of the calling method.
                intent.putExtra(key, value instanceof Number ? ((Number) value).intValue()
                        : Integer.parseInt(value.toString()));
            } else if (BOOLEAN_KEYS.contains(key)) {
                intent.putExtra(key, Boolean.parseBoolean(value.toString()));
            } else {
                // Every other value is sent as its toString text, so an Integer 5 arrives as the
                // string "5".
                intent.putExtra(key, value.toString());
            }
        }
    }
}
