/*
 * Pager adapter that keeps pages as plain Views. destroyItem detaches a page and stores it in a
 * pool, and instantiateItem hands the most recently stored view to getViewInternal for reuse. The
 * View itself is the page key, so isViewFromObject compares by identity.
 */
package com.huawei.ihuaweiframe.chance.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收页面View的Pager适配器：销毁的页面放入回收池，下次创建页面时作为convertView复用。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> recycled = new ArrayList<View>();

    @Override
    public abstract int getCount();

    /**
     * 取指定位置（Pager中的位置）的页面View
     */
    protected abstract View getViewInternal(int position, View convertView, ViewGroup container);

    /**
     * 取指定位置（数据中的位置）的页面View
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes from the end of the pool, so the last destroyed view is reused first; convertView
        // is null when the pool is empty.
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getViewInternal(position, convertView, container);
        // A null view is returned as the key without being added.
        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            recycled.add(view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据变化时全部重建
        return POSITION_NONE;
    }
}
