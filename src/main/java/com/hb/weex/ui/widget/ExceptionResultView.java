/*
 * Centered text view whose message is picked by index from a fixed table of failure texts.
 */
package com.hb.weex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 异常提示界面：1 网络不可用，2 加载失败，3 暂无内容。
 */
public class ExceptionResultView extends TextView {

    private static final String[] TEXTS = {"", "网络不可用，请检查网络", "加载失败", "暂无内容"};

    public ExceptionResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setExceptionState(int state) {
        // state indexes TEXTS directly; values outside 0–3 throw ArrayIndexOutOfBoundsException.
        setText(TEXTS[state]);
    }
}
