/*
 * A ListView that registers itself as its own scroll listener. It fires a callback when the first
 * visible row arrives at position 0 after having been further down the list.
 */
package com.huawei.ihuaweiframe.jmessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 聊天消息列表：滑到顶部时通知加载更早的消息
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 滑到顶部时回调
     */
    public interface OnDropDownListener {
        void onDropDown();
    }

    private OnDropDownListener onDropDownListener;
    /**
     * Starts at -1, so the first scroll event does not fire even if it is already at row 0,
     * because the previous position must have been above 0.
     */
    private int lastFirstVisible = -1;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
        this.onDropDownListener = onDropDownListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //从下面滑到第一条时加载更早的消息
        if (firstVisibleItem == 0 && lastFirstVisible > 0 && onDropDownListener != null) {
            onDropDownListener.onDropDown();
        }
        // Stored after the check so the next event compares against this one. Example: positions
        // 3, 1, 0, 0 fire once, at the first 0; staying at the top does not fire again.
        lastFirstVisible = firstVisibleItem;
    }
}
