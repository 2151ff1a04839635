/*
 * Extends ViewPager with optional auto-advance: a Runnable posted on a main-thread Handler moves
 * one page forward every interval and reposts itself. A touch down cancels it, and lifting the
 * finger or a cancel restarts the full wait. With an InfinitePagerAdapter of several items,
 * setAdapter jumps to a position near the middle that maps to the first item.
 */
package com.huawei.ihuaweiframe.chance.infiniteviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 无限轮播的ViewPager：从中间开始显示，可自动翻页，手指按下时暂停自动翻页。
 */
public class InfiniteViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 4000L;

    private long interval = DEFAULT_INTERVAL;

    private boolean autoScroll;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stops its own chain when autoScroll is cleared, the adapter is gone or there are fewer than
     * two pages; at the last page the modulo wraps back to position 0.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (autoScroll && adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            int itemCount = ((InfinitePagerAdapter) adapter).getItemCount();
            if (itemCount > 1) {
                // 从中间开始，且对应第一项数据，左右都能滑
                int middle = adapter.getCount() / 2;
                // Rounds middle down to a multiple of itemCount: with a count of 1000 and 3 items,
                // middle is 500 and 500 % 3 = 2, so the position is 498, which is item 0.
                setCurrentItem(middle - middle % itemCount, false);
            }
        }
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    public void startAutoScroll(long delayTimeInMills) {
        interval = delayTimeInMills;
        autoScroll = true;
        // Removes any pending step first, so repeated starts never run two chains.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(scrollTask);
                // Restarts with a full interval from the release, not the time that was left.
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending step; autoScroll stays set.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
