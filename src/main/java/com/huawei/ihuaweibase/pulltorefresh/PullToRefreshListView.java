/*
 * ListView-backed pull-to-refresh. It reports whether the list sits at its top or bottom and
 * passes item and scroll listeners to the inner list. It turns the base-class hooks into
 * OnstateListener and PullfinishListener calls. It is also the list's scroll listener: it
 * remembers whether the last row is visible and reports that when scrolling stops.
 */
package com.huawei.ihuaweibase.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public interface OnstateListener {
        void onState(PullToRefreshBase.State state);
    }

    public interface PullfinishListener {
        void pullfinish();
    }

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private OnstateListener mOnstateListener;
    private PullfinishListener mPullfinishListener;
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner list's scroll listener is always this view. A caller's listener is stored by
        // setOnScrollListener and called from both scroll callbacks, so last-item tracking keeps
        // working.
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Gives the list the standard framework list id.
        listView.setId(android.R.id.list);
        // 列表自带一个头部行，调用方按 position - 1 取数据，有横幅时头部共两行
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        // With no adapter, no rows or no laid-out children, both ends count as reached, so an
        // empty list can be pulled either way.
        if (lv.getAdapter() == null || lv.getAdapter().isEmpty() || lv.getChildCount() == 0) {
            return true;
        }
        // At the top only when the first row is adapter position 0 and its top has not scrolled
        // above the top padding.
        return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        if (lv.getAdapter() == null || lv.getAdapter().isEmpty() || lv.getChildCount() == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        // After addHeaderView, the list's adapter count includes the header row. The list is at
        // the bottom when that last position is visible and its bottom lies within the bottom
        // padding.
        return lv.getLastVisiblePosition() >= lv.getAdapter().getCount() - 1
                && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    /** 头部加载视图 */
    public LoadingLayout getHeadLoadView() {
        return mHeaderLayout;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * Replaces only the chained listener, not the inner list's own listener.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnstateListener(OnstateListener listener) {
        mOnstateListener = listener;
    }

    public void setpullfinishListener(PullfinishListener listener) {
        mPullfinishListener = listener;
    }

    @Override
    protected void onStateChanged(State state) {
        if (mOnstateListener != null) {
            mOnstateListener.onState(state);
        }
    }

    @Override
    protected void onPullFinished() {
        if (mPullfinishListener != null) {
            mPullfinishListener.pullfinish();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 5, visible 6, total 11 gives 5 + 6 >= 11, so the last item counts as
        // visible.
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滚动时最后一项可见，通知调用方(已无更多数据时提示)
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
