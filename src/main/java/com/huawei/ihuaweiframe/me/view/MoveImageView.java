/*
 * Handles its own touch stream. A press records the start point and current vertical translation.
 * Moves drag the view vertically within its parent. On release, a touch that stayed within the
 * touch slop performs a click; a mostly horizontal rightward swipe toggles the attached
 * SlidingMenu.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 简历侧边的菜单把手: 上下拖动改变位置, 向右划打开菜单, 轻点照常触发点击
 */
public class MoveImageView extends ImageView {

    private SlidingMenu slidingMenu;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean moved;
    /**
     * The system touch slop in pixels. Movement beyond it on either axis turns the gesture into a
     * drag.
     */
    private final int touchSlop;

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlidingMenu(SlidingMenu slidingMenu) {
        this.slidingMenu = slidingMenu;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslation = getTranslationY();
                moved = false;
                // Returns true on press so this view receives the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                if (Math.abs(dy) > touchSlop || Math.abs(event.getRawX() - downX) > touchSlop) {
                    // Once set, moved stays true for the rest of the gesture, even if the finger
                    // comes back.
                    moved = true;
                }
                View parent = (View) getParent();
                // 只在父布局内上下移动
                float min = -getTop();
                // min puts the view's top at the parent's top and max puts its bottom at the
                // parent's bottom. For example, top 100, bottom 160 and parent height 500 give a
                // range of -100 to 340.
                float max = parent.getHeight() - getBottom();
                setTranslationY(Math.max(min, Math.min(max, startTranslation + dy)));
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - downX;
                if (!moved) {
                    performClick();
                } else if (dx > touchSlop * 3 && Math.abs(dx) > Math.abs(event.getRawY() - downY) && slidingMenu != null) {
                    slidingMenu.toggle();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
