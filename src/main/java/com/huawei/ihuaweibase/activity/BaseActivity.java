/*
 * Base screen that registers itself with the application's activity stack from onCreate to
 * onDestroy, but only when the Application implements IBaseApp. It passes the window's decor view
 * to IOCUtils.inject after each setContentView. Every touch event goes through a GestureDetector
 * first. A qualifying fling is consumed there and triggers swipeBackAction; any other event
 * reaches the views as usual.
 */
package com.huawei.ihuaweibase.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.ihuaweibase.view.IOCUtils;

/**
 * 界面基类: context 指向自身, setContentView 之后执行注解注入, 向应用的界面栈登记,
 * 从屏幕左边缘向右滑动时执行 swipeBackAction (默认关闭界面).
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Set to this in onCreate, so it is null until then.
     */
    protected Context context;

    /**
     * Starts true, so swipe-back is active unless a subclass turns it off.
     */
    private boolean swipeBackEnable = true;
    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // If the Application does not implement IBaseApp, registration is skipped silently;
        // onDestroy applies the same test before removing.
        if (getApplication() instanceof IBaseApp) {
            ((IBaseApp) getApplication()).addActivityToStack(this);
        }
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The detector can report a fling whose down event it never saw, so a missing
                // event means no swipe.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = Math.abs(e2.getY() - e1.getY());
                float density = getResources().getDisplayMetrics().density;
                // 从左边缘(30dp 以内)开始, 横向为主且距离足够的右滑
                if (e1.getX() < 30 * density && dx > 80 * density && dx > 2 * dy) {
                    swipeBackAction();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection runs after super.setContentView, so the decor view already holds the new
        // layout.
        IOCUtils.inject(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        IOCUtils.inject(this, getWindow().getDecorView());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A handled fling is consumed and never dispatched to the views; before onCreate the
        // detector is null and events pass straight through.
        if (swipeBackEnable && swipeDetector != null && swipeDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        if (getApplication() instanceof IBaseApp) {
            ((IBaseApp) getApplication()).removeActivityFromStack(this);
        }
        super.onDestroy();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * 右滑返回时调用, 子类可改为 onBackPressed 等.
     */
    public void swipeBackAction() {
        finish();
    }

    /**
     * 状态栏高度(像素), 用于沉浸式状态栏下的占位.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Returns 0 when the platform defines no such dimension.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
