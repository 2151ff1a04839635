/*
 * Draws a vertical list from a WheelAdapter, with the selected item between two divider lines at
 * the centre and its neighbours above and below. Dragging changes a pixel offset. Each time the
 * offset passes half a row, the selection steps to the neighbour and the offset is rebased, so
 * currentItem and offset together give the scroll position. On release or cancel the offset is
 * reset and the listener's changeState is called, so the caller can read getCurrentItemValue. Row
 * height is twice the text size, so setValueSize changes both the measured height and the drawing.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.ihuaweiframe.me.adapter.WheelAdapter;

/**
 * 日期选择的滚轮: 上下拖动换选中项, 中间一行为当前值, 松手后通知监听
 */
public class WheelView extends View {

    /** 可见的行数, 中间一行为选中项 */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Used for the centre row only when isChangeTextColor is true.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#333333");

    private WheelAdapter adapter;
    private int currentItem;
    /**
     * Pixel displacement of the rows from rest, kept within plus or minus half a row.
     */
    private float offset;
    private float lastY;
    private int textColor = Color.parseColor("#999999");
    private boolean isChangeTextColor;
    private int valueSize = 18;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private WheelOnscrollListener onscrollListener;

    public interface WheelOnscrollListener {
        /**
         * Called once per release or cancel, not for each step during a drag.
         */
        void changeState();
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Clamps the selection into the new range. For example, currentItem 30 with 28 items
        // becomes 27, and a null or empty adapter gives 0.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    /**
     * 选中与value相同的一项; 没有这一项时保持原来的选中项
     */
    public void setCurrentValue(String value) {
        if (adapter == null) {
            return;
        }
        // A value not in the adapter leaves the selection and the drawing unchanged.
        int index = adapter.indexOf(value);
        if (index >= 0) {
            currentItem = index;
            invalidate();
        }
    }

    public String getCurrentItemValue() {
        // Returns null when the adapter is empty, because getItem rejects the index.
        return adapter == null ? null : adapter.getItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnscrollListener(WheelOnscrollListener listener) {
        this.onscrollListener = listener;
    }

    /**
     * true时只有选中项用深色, 其余用setTextColor的颜色; false时全部用setTextColor的颜色
     */
    public void setIsChangeTextColor(boolean isChangeTextColor) {
        this.isChangeTextColor = isChangeTextColor;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /** 文字大小, 单位sp */
    public void setValueSize(int size) {
        this.valueSize = size;
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        // The text size in pixels, doubled. Where 18 sp converts to 36 px, a row is 72 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valueSize, getResources().getDisplayMetrics()) * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall, for example 360 px with 72 px rows. resolveSize still honours an exact
        // or at-most height from the parent.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valueSize, getResources().getDisplayMetrics()));
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        // half is 3, so seven rows are drawn, one more on each side than the five visible. This
        // lets rows entering during a drag appear at the edges.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = adapter.getItem(currentItem + i);
            if (text == null) {
                continue;
            }
            paint.setColor(isChangeTextColor && i == 0 ? SELECTED_COLOR : textColor);
            // Shifting the baseline by minus half of (ascent + descent) centres the glyphs
            // vertically on each row's centre line.
            float y = centerY + i * h + offset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not consumed and pass to views behind.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops the parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // 拖过半行就换到相邻一项, 两端不再移动
                while (offset > h / 2 && currentItem > 0) {
                    // For example, with h 72 and offset 50 (above 36), the selection moves up one
                    // item and offset becomes -22, keeping the rows where they were on screen.
                    currentItem--;
                    offset -= h;
                }
                while (offset < -h / 2 && currentItem < adapter.getItemsCount() - 1) {
                    currentItem++;
                    offset += h;
                }
                // At the first or last item the loops stop, so the offset is clamped here and the
                // list cannot be dragged more than half a row past its end.
                offset = Math.max(-h / 2, Math.min(h / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back to rest without animation.
                offset = 0;
                invalidate();
                if (onscrollListener != null) {
                    onscrollListener.changeState();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
