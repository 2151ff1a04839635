/*
 * Adapter base where subclasses supply three parts: a layout id, a factory that builds a holder
 * from an inflated row, and a binder. getView inflates a row and builds its holder only when no
 * recycled view is given, storing the holder in the view's tag for reuse. Each mutator changes
 * datas and then calls notifyDataSetChanged.
 */
package com.huawei.ihuaweibase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: getView 按 getItemViewLayoutId 填充条目, 用 loadHolder 创建并缓存 ViewHolder,
 * 再由 bindView 绑定数据; update/append/add/delete/clear 修改数据后刷新列表.
 */
public abstract class BasicAdapter<T, VH> extends BaseAdapter {
    protected Context context;
    /**
     * Never null: update swaps in a fresh list, even for null input. getDatas returns this live
     * list, so outside edits need a manual notifyDataSetChanged.
     */
    protected List<T> datas = new ArrayList<T>();

    public BasicAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getItemViewLayoutId();

    protected abstract VH loadHolder(View convertView);

    protected abstract void bindView(int position, T model, VH holder);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id shifts after add or delete.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // inflate with attachToRoot false applies the parent's layout params without adding the
        // row to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemViewLayoutId(), parent, false);
            holder = loadHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always came from this branch above, so its tag holds a holder of
            // this adapter's type.
            holder = (VH) convertView.getTag();
        }
        bindView(position, getItem(position), holder);
        return convertView;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * 用新数据替换列表内容(复制一份, 调用方之后改动自己的列表不影响适配器).
     */
    public void update(List<T> list) {
        datas = list != null ? new ArrayList<T>(list) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * 在列表末尾追加数据(下一页).
     */
    public void append(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(int position, T model) {
        // An index outside the list throws IndexOutOfBoundsException from the List before any
        // refresh.
        datas.add(position, model);
        notifyDataSetChanged();
    }

    public void delete(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }
}
