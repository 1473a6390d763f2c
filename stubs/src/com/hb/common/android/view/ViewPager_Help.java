package com.hb.common.android.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's common Android library (its guide pager), which can't be had here:
 * a ViewPager over a list of views, with a row of page dots at the bottom.
 */
public class ViewPager_Help extends FrameLayout {
    public interface OnPageSelectedListener {
        void onPageSelected(int position, int pageCount);
    }

    private final ViewPager pager;
    private final LinearLayout points;
    private final List<View> views = new ArrayList<View>();
    private OnPageSelectedListener listener;

    public ViewPager_Help(Context context) {
        this(context, null);
    }

    public ViewPager_Help(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        addView(points, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
                if (listener != null) {
                    listener.onPageSelected(position, views.size());
                }
            }
        });
    }

    public void setData(List<? extends View> data) {
        views.clear();
        views.addAll(data);
        points.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < views.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size * 2);
            points.addView(new View(getContext()), lp);
        }
        pager.getAdapter().notifyDataSetChanged();
        showPoint(pager.getCurrentItem());
    }

    /**
     * 页面指示点的显示/隐藏(View.VISIBLE/GONE)
     */
    public void setViewPointVisibility(int visibility) {
        points.setVisibility(visibility);
    }

    public void setOnPageChangeListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return views.size();
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    private void showPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            points.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
