/*
 * Base list adapter over a list of models: count, item and id come from that list, and subclasses
 * supply getView. A null list is replaced with an empty one, so getCount returns 0 instead of
 * failing.
 */
package com.huawei.ihuaweibase.photoselector.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择用的简单适配器基类, getView 由子类实现.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> models;

    public MBaseAdapter(Context context, List<T> models) {
        this.context = context;
        this.models = models != null ? models : new ArrayList<T>();
    }

    public void update(List<T> models) {
        // The new list is assigned by reference. notifyDataSetChanged then makes the attached list
        // view rebind its rows.
        this.models = models != null ? models : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
