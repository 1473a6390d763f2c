package com.hb.common.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Stand-in for the maker's common Android library (its pull-to-refresh list), which can't be had
 * here: pulling down at the top calls onRefreshTop, reaching the last item calls onRefreshBottom;
 * each waits for its onRefresh...Complete before it fires again.
 */
public class ListView extends android.widget.ListView implements AbsListView.OnScrollListener {
    public interface OnRefreshListener {
        void onRefreshTop();

        void onRefreshBottom();
    }

    private OnRefreshListener refreshListener;
    private boolean headerRefresh;
    private boolean footerRefresh;
    private boolean refreshingTop;
    private boolean refreshingBottom;
    private float downY;

    public ListView(Context context) {
        this(context, null);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setIsHeaderRefresh(boolean enable) {
        headerRefresh = enable;
    }

    public void setIsFooterRefresh(boolean enable) {
        footerRefresh = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * 空数据时代替列表显示的View，放在列表所在的位置
     */
    public void addEmptyView(View emptyView) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null && emptyView.getParent() == null) {
            parent.addView(emptyView, parent.indexOfChild(this) + 1, getLayoutParams());
        }
        setEmptyView(emptyView);
    }

    public void onRefreshHeaderComplete(boolean success) {
        refreshingTop = false;
    }

    public void onRefreshBottomComplete(boolean success) {
        refreshingBottom = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float pull = 60 * getResources().getDisplayMetrics().density;
            boolean atTop = getFirstVisiblePosition() == 0
                    && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
            if (ev.getY() - downY > pull && atTop && headerRefresh && !refreshingTop && refreshListener != null) {
                refreshingTop = true;
                refreshListener.onRefreshTop();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && footerRefresh && !refreshingBottom && refreshListener != null) {
            refreshingBottom = true;
            refreshListener.onRefreshBottom();
        }
    }
}
