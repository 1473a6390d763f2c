/*
 * Base LinearLayout for popup contents, holding the context and either one item or a list of type
 * T, plus a close callback subclasses can invoke.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 所有PopupWindow View基类
 */
public class PopupWindowView<T> extends LinearLayout {
    protected T item;
    protected List<T> items;
    protected Context context;
    protected OnClosePopupWindowListener closeListener;

    public PopupWindowView(Context context) {
        super(context);
        initView(context);
    }

    public PopupWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopupWindowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * initView runs before item (or items below) is assigned, so an override of initView still
     * sees them null.
     */
    public PopupWindowView(Context context, T t) {
        super(context);
        initView(context);
        this.item = t;
    }

    public PopupWindowView(Context context, List<T> t) {
        super(context);
        initView(context);
        this.items = t;
    }

    /**
     * The default hook only stores the context; findControl below does nothing until overridden.
     */
    public void initView(Context context) {
        this.context = context;
    }

    public void findControl(View contentView) {

    }

    /**
     * 设置PopupWindow窗口关闭时的时候触动事件
     *
     * @param onClosePopupWindowListener
     */
    public void setOnClosePopupWindowListener(OnClosePopupWindowListener onClosePopupWindowListener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (onClosePopupWindowListener != null) {
            this.closeListener = onClosePopupWindowListener;
        }
    }

    public interface OnClosePopupWindowListener {
        public void close();
    }
}
