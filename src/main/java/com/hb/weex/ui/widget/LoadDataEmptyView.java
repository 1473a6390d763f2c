/*
 * Centered, padded text view for empty lists whose message is chosen by state index; it starts in
 * the loading state.
 */
package com.hb.weex.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表为空时显示：0 加载中，1 网络不可用，2 加载失败，3 已加载（暂无数据）。
 */
public class LoadDataEmptyView extends TextView {

    private static final String[] TEXTS = {"加载中...", "网络不可用，请检查网络", "加载失败，下拉重试", "暂无数据"};

    public LoadDataEmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Padding values are in pixels, not dp.
        setPadding(0, 60, 0, 60);
        setEmptyState(0);
    }

    public void setEmptyState(int state) {
        // Any state outside 0–3 throws ArrayIndexOutOfBoundsException.
        setText(TEXTS[state]);
    }
}
