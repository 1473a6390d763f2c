package com.hb.common.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's common Android library (its list adapter base), which can't be had
 * here: a BaseAdapter over a list; subclasses write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> dataList;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    /**
     * 清空数据，不改动之前传入的列表
     */
    public void cleanData() {
        dataList = null;
        notifyDataSetChanged();
    }

    public void addDataToFooter(List<T> data) {
        if (dataList == null) {
            dataList = new ArrayList<T>();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addDataToHeader(List<T> data) {
        if (dataList == null) {
            dataList = new ArrayList<T>();
        }
        if (data != null) {
            dataList.addAll(0, data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
