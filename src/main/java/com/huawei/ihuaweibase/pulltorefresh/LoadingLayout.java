/*
 * Header or footer for pull-to-refresh whose visible height is set directly through its layout
 * params. The isHeader flag picks the arrow image and labels. refreshing() swaps in the refreshing
 * view and opens to the content's natural height. reset() goes back to the pull text at zero
 * height.
 */
package com.huawei.ihuaweibase.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.R;

/**
 * 下拉刷新/上拉加载的头部和尾部视图，高度随手指拉动变化
 */
public class LoadingLayout extends FrameLayout {

    private final boolean isHeader;
    private View pullLayout;
    private View refreshLayout;
    private ImageView arrowImage;
    private TextView pullText;

    public LoadingLayout(Context context, boolean isHeader) {
        super(context);
        this.isHeader = isHeader;
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, true);
        pullLayout = findViewById(R.id.rl_dowm_to_refresh);
        refreshLayout = findViewById(R.id.rl_refresh);
        arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        pullText = (TextView) findViewById(R.id.pull_to_refresh_text);
        arrowImage.setImageResource(isHeader ? R.mipmap.image_arrow_pull_down : R.mipmap.image_arrow_pull_up);
        reset();
    }

    /** 内容的自然高度，拉过这个高度即可松手刷新 */
    public int getContentSize() {
        // The first child is the inflated root. Measuring it with an unspecified height gives its
        // natural height, whatever the current pulled height is.
        View content = getChildAt(0);
        // 尚未布局时宽度为0，按内容本身的宽度测量
        int widthSpec = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        content.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight();
    }

    void setPullHeight(int height) {
        // Does nothing until the view has layout params, that is, before it has been added to a
        // parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    /**
     * The label depends on isHeader: a header asks to pull down, a footer to pull up.
     */
    void pullToRefresh() {
        showPull(isHeader ? R.string.pull_to_refresh_pull_label : R.string.pull_to_refresh_from_bottom_pull_label);
    }

    void releaseToRefresh() {
        showPull(isHeader ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_from_bottom_release_label);
    }

    private void showPull(int textId) {
        pullLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        pullText.setText(textId);
    }

    /** 显示正在刷新，并展开到内容高度 */
    public void refreshing() {
        pullLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        setPullHeight(getContentSize());
    }

    void reset() {
        pullToRefresh();
        setPullHeight(0);
    }
}
