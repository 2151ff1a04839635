/*
 * Builds a footer with a hidden small progress bar and a text view, and attaches it only while
 * bottom style is on. onBottomListener is triggered either by a footer tap or, when auto-load is
 * on, by scrolling to the last row. isLoading blocks new loads until the caller reports back
 * through onBottomComplete. updateFooter derives the footer's text, spinner and visibility from
 * isLoading, hasMore, the no-more text and the show-when-no-more flag.
 */
package com.huawei.ihuaweiframe.chance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

/**
 * 滑到底部自动加载下一页的ListView：底部有“加载更多”的footer，加载中显示进度条。
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 底部加载监听
     */
    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Whether footerLayout is attached; loads run only while this is true.
     */
    private boolean isOnBottomStyle;
    private boolean isAutoLoadOnBottom;
    /**
     * Starts true so the first time the bottom is reached a load can start.
     */
    private boolean hasMore = true;
    private boolean isShowFooterProgressBar = true;
    private boolean isShowFooterWhenNoMore;
    /**
     * Set by onBottom and cleared only by onBottomComplete.
     */
    private boolean isLoading;
    private String footerNoMoreText;

    private OnLoadListener onBottomListener;
    private LinearLayout footerLayout;
    private TextView footerText;
    private ProgressBar footerProgressBar;

    public DropDownListView(Context context) {
        super(context);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        footerLayout = new LinearLayout(context);
        footerLayout.setGravity(Gravity.CENTER);
        // 12dp in pixels, used for the footer padding and for the text's left gap from the
        // spinner.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerLayout.setPadding(padding, padding, padding, padding);
        footerProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgressBar.setVisibility(View.GONE);
        footerText = new TextView(context);
        footerText.setText(R.string.chance_drop_down_more);
        footerText.setPadding(padding, 0, 0, 0);
        footerLayout.addView(footerProgressBar);
        footerLayout.addView(footerText);
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBottom();
            }
        });
        // The list listens to its own scroll; a later setOnScrollListener call replaces this
        // listener and turns off auto-loading.
        super.setOnScrollListener(this);
    }

    public void setOnBottomStyle(boolean isOnBottomStyle) {
        // Ignores repeat calls, so the footer is never added twice or removed when it is absent.
        if (this.isOnBottomStyle != isOnBottomStyle) {
            this.isOnBottomStyle = isOnBottomStyle;
            if (isOnBottomStyle) {
                addFooterView(footerLayout);
            } else {
                removeFooterView(footerLayout);
            }
        }
    }

    public void setAutoLoadOnBottom(boolean isAutoLoadOnBottom) {
        this.isAutoLoadOnBottom = isAutoLoadOnBottom;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateFooter();
    }

    public void setShowFooterProgressBar(boolean isShowFooterProgressBar) {
        // Takes effect at the next updateFooter, not immediately.
        this.isShowFooterProgressBar = isShowFooterProgressBar;
    }

    public void setOnBottomListener(OnLoadListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }

    public void setFooterNoMoreText(String footerNoMoreText) {
        this.footerNoMoreText = footerNoMoreText;
        updateFooter();
    }

    public void setShowFooterWhenNoMore(boolean isShowFooterWhenNoMore) {
        this.isShowFooterWhenNoMore = isShowFooterWhenNoMore;
        updateFooter();
    }

    /**
     * 开始底部加载
     */
    private void onBottom() {
        // All four conditions must hold; the loading flag keeps repeated scroll callbacks from
        // starting overlapping loads.
        if (isOnBottomStyle && hasMore && !isLoading && onBottomListener != null) {
            isLoading = true;
            updateFooter();
            onBottomListener.onLoad();
        }
    }

    /**
     * 底部加载结束
     *
     * @param success 是否加载成功（失败时可点击footer重试）
     */
    public void onBottomComplete(boolean success) {
        // success is not read; clearing isLoading alone lets a footer tap or a scroll start the
        // next load.
        isLoading = false;
        updateFooter();
    }

    private void updateFooter() {
        footerProgressBar.setVisibility(isLoading && isShowFooterProgressBar ? View.VISIBLE : View.GONE);
        if (isLoading) {
            footerText.setText(R.string.chance_drop_down_loading);
        } else if (hasMore) {
            footerText.setText(R.string.chance_drop_down_more);
        } else if (footerNoMoreText != null) {
            footerText.setText(footerNoMoreText);
        }
        // Hidden only when there is no more data and the caller did not ask to show the footer
        // anyway.
        footerLayout.setVisibility(!hasMore && !isShowFooterWhenNoMore ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只在列表已有数据且最后一行可见时自动加载
        if (isAutoLoadOnBottom && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // For example, 1 header, 1 footer and 10 rows make 12 items; with the first visible
            // item at 5 and 7 items visible, 5 + 7 >= 12 triggers onBottom.
            onBottom();
        }
    }
}
