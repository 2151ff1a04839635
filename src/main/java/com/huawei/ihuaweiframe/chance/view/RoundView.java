/*
 * Draws a row of dots for a ViewPager and highlights the dot of the current page. Attaching a
 * pager makes this view its page-change listener. Every raw pager position is reduced modulo the
 * item count to a real data position, and the mapped events go on to the listener given through
 * setOnPageChangeListener. With an InfinitePagerAdapter the count comes from its getItemCount, not
 * getCount, so a pager with many virtual pages still shows one dot per real item.
 */
package com.huawei.ihuaweiframe.chance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.ihuaweiframe.chance.infiniteviewpager.InfinitePagerAdapter;
import com.huawei.ihuaweiframe.chance.infiniteviewpager.PageIndicator;

/**
 * 轮播图的圆点指示器；把无限轮播的位置换算成数据中的真实位置再通知监听者。
 */
public class RoundView extends View implements PageIndicator {

    /**
     * 页面变化监听（回调中的位置是数据中的真实位置）
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * Unselected dots use pagePaint; the dot of the current page uses fillPaint.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels is 3dp, for example 9px at density 3.
     */
    private final float radius;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Real data index of the highlighted dot, not the raw pager position.
     */
    private int currentPage;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pagePaint.setColor(0x88FFFFFF);
        fillPaint.setColor(Color.WHITE);
    }

    /**
     * Returns 0 when there is no pager or adapter. realPosition then returns 0, and onDraw draws
     * nothing.
     */
    private int getItemCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getItemCount();
        }
        return adapter.getCount();
    }

    private int realPosition(int position) {
        int count = getItemCount();
        // Example: with 5 items, raw position 12 maps to dot 2. A zero count returns 0 and so
        // avoids dividing by zero.
        return count == 0 ? 0 : position % count;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Attaching the same pager again returns early and skips resetPosition.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Clears the old pager's listener so it stops calling this view.
            viewPager.setOnPageChangeListener(null);
        }
        viewPager = view;
        // This view takes the pager's single page-change listener slot. Code that needs page
        // events must register through this view's setOnPageChangeListener instead.
        viewPager.setOnPageChangeListener(this);
        resetPosition();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * 按ViewPager当前位置重新定位圆点
     */
    public void resetPosition() {
        currentPage = viewPager == null ? 0 : realPosition(viewPager.getCurrentItem());
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            int count = getItemCount();
            // Example: with 5 items, the pager at 12 (its round starts at 10) and item 3, the
            // pager moves to 10 + 3 = 13.
            int current = viewPager.getCurrentItem();
            // 在当前这一轮里跳到指定项
            viewPager.setCurrentItem(current - realPosition(current) + (count == 0 ? 0 : item % count));
        }
        // Stores item as given, without reducing it modulo the count. If the pager moves, its
        // onPageSelected callback then replaces it with the reduced position.
        currentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        resetPosition();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            // Only the position is mapped; the offset and the pixel offset pass through unchanged.
            listener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = realPosition(position);
        invalidate();
        if (listener != null) {
            listener.onPageSelected(currentPage);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one dot diameter plus the vertical padding, plus 1 for the truncating
        // cast. For example, radius 9px with no padding gives 19.
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemCount();
        // One page or none shows no dots.
        if (count <= 1) {
            return;
        }
        // Dot centers are 3 radii apart, which leaves a gap of one radius between neighbouring
        // dots.
        float gap = radius * 3;
        // This offset centers the row. Example: width 300, gap 9 and 5 dots give start = (300 −
        // 36) / 2 = 132.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + gap * i, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }
}
