/*
 * Horizontal scroll container whose scroll position is the menu state: scrollX 0 shows the menu,
 * and scrollX equal to menuWidth shows only the content. The first measure with a child sizes the
 * menu to the available width minus rightPadding and the content to the full width. After that, a
 * changed layout jumps to the open or closed position, release snaps to the nearer one, and toggle
 * switches from code, as MoveImageView does. Opening turns off the host's swipe-back and closing
 * turns it on again, when the host is a BaseActivity.
 */
package com.huawei.ihuaweiframe.me.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweiframe.R;

/**
 * 简历的侧滑菜单: 唯一的子布局里先放菜单再放内容, 菜单宽为屏幕宽减去rightPadding; 默认收起
 */
public class SlidingMenu extends HorizontalScrollView {

    private int rightPadding;
    private int menuWidth;
    private boolean measured;
    private boolean isOpen;
    private Activity baseActivity;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
        // Read from the SlidingMenu XML attribute; defaults to 0, which makes the menu as wide as
        // the screen.
        rightPadding = a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding, 0);
        a.recycle();
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * 菜单打开时关闭宿主界面的右滑返回, 收起后再打开
     */
    public void setBaseActivity(Activity activity) {
        this.baseActivity = activity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The widths are computed only once. Later width changes do not resize the menu or the
        // content.
        if (!measured && getChildCount() > 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Uses the display width when the measure spec carries no size.
            int screenWidth = MeasureSpec.getSize(widthMeasureSpec) > 0 ? MeasureSpec.getSize(widthMeasureSpec) : dm.widthPixels;
            // Expects a LinearLayout child whose first two children are the menu and the content,
            // as ViewGroups.
            LinearLayout wrapper = (LinearLayout) getChildAt(0);
            ViewGroup menu = (ViewGroup) wrapper.getChildAt(0);
            ViewGroup content = (ViewGroup) wrapper.getChildAt(1);
            menuWidth = screenWidth - rightPadding;
            menu.getLayoutParams().width = menuWidth;
            content.getLayoutParams().width = screenWidth;
            measured = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Restores the open or closed position without animation whenever the layout changes.
            scrollTo(isOpen ? 0 : menuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 松手时滑过一半就打开, 否则收起
            if (getScrollX() < menuWidth / 2) {
                openMenu();
            } else {
                closeMenu();
            }
            // Returning true without calling super skips the base scroll view's own release
            // handling, so only the snap runs.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void openMenu() {
        smoothScrollTo(0, 0);
        isOpen = true;
        setSwipeBack(false);
    }

    public void closeMenu() {
        smoothScrollTo(menuWidth, 0);
        isOpen = false;
        setSwipeBack(true);
    }

    public void toggle() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    private void setSwipeBack(boolean enable) {
        // The instanceof test also covers a null activity.
        if (baseActivity instanceof BaseActivity) {
            ((BaseActivity) baseActivity).setSwipeBackEnable(enable);
        }
    }
}
