/*
 * Draws a circular date badge: a stroked circle of 100dp radius ringed by 100 tick marks, then
 * three centred texts, the date string, the time value followed by the day string resource, and a
 * free text in a second colour. Each setter stores its string and invalidates, so the next onDraw
 * uses it; all three start as "" so drawing before any setter works. The view's size comes from
 * its layout params, since onMeasure only defers to the superclass.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.huawei.ihuaweiframe.R;

public class DateView extends View {

    private String date = "";
    private String time = "";
    private String text = "";
    private Paint circlePaint;
    private int width;
    private int height;
    private Context context;

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String s) {
        this.date = s;
        invalidate();
    }

    public String getTime() {
        return time;
    }

    public void setTime(String s) {
        this.time = s;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * invalidate only schedules a redraw, so assigning text after it still shows on the next
     * onDraw.
     */
    public void setText(String s) {
        invalidate();
        this.text = s;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One paint serves every shape and string, so each section sets its own colour and size
        // first; the style stays STROKE throughout, which also draws the text as outlines.
        circlePaint.setColor(Color.parseColor("#6e91e1"));
        circlePaint.setStyle(Paint.Style.STROKE);

        // This is the circle's radius, not its width: 100dp converted to pixels, e.g. 300px at
        // density 3.
        float circleWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleWidth, circlePaint);

        // 圆外的一圈刻度线
        for (int i = 0; i < 100; i++) {

            // Each step covers 3.6 degrees, so 100 ticks span the full circle; a tick starts 10px
            // outside the circle and runs 10px outward, and i = 25 points straight down because
            // screen y grows downward.
            float x0 = (circleWidth + 10) * (float) Math.cos(i * 3.6 * 2 * Math.PI / 360);
            float y0 = (circleWidth + 10) * (float) Math.sin(i * 3.6 * 2 * Math.PI / 360);

            float x1 = x0 + (float) 10 * (float) Math.cos(i * 3.6 * 2 * Math.PI / 360);
            float y1 = y0 + (float) 10 * (float) Math.sin(i * 3.6 * 2 * Math.PI / 360);

            // Adding half the view size moves the ticks from the origin to the view centre, where
            // the circle is drawn.
            x0 = x0 + getWidth() / 2;
            y0 = y0 + getHeight() / 2;

            x1 = x1 + getWidth() / 2;
            y1 = y1 + getHeight() / 2;

            canvas.drawLine(x0, y0, x1, y1, circlePaint);
        }

        //月份
        circlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        Rect rect = new Rect();
        // Centred horizontally by measured width; the baseline at (view height + text height) /
        // 3.5 sits above the middle, e.g. (700 + 40) / 3.5 ≈ 211 in a 700px-high view.
        circlePaint.getTextBounds(date, 0, date.length(), rect);
        width = rect.width();
        height = rect.height();
        canvas.drawText(date, (getWidth() - width) / 2, (float) ((getHeight() + height) / 3.5), circlePaint);

        //日
        circlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, context.getResources().getDisplayMetrics()));
        Rect rect1 = new Rect();
        // The day text's baseline is the vertical centre plus half its height; width and height
        // keep this text's size, which the divider drawn next uses: it runs from x = view height −
        // text height to the same distance from the right edge at y = (view height + text height)
        // / 1.8, e.g. 600 to 800 at about 444 in a 1400×700 view with 100px text.
        String address = time + getContext().getString(R.string.day);
        circlePaint.getTextBounds(address, 0, address.length(), rect1);
        width = rect1.width();
        height = rect1.height();
        canvas.drawText(address, (getWidth() - width) / 2, (getHeight() + height) / 2, circlePaint);

        //线
        canvas.drawLine(getHeight() - height, (float) ((getHeight() + height) / 1.8), getWidth() - (getHeight() - height), (float) ((getHeight() + height) / 1.8), circlePaint);


        //文字
        circlePaint.setColor(Color.parseColor("#F8BD5E"));
        // Switches to the second colour and back to 16sp; the baseline at (view height + text
        // height) / 1.4 puts the free text below the centre.
        circlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        Rect rect2 = new Rect();
        circlePaint.getTextBounds(text, 0, text.length(), rect2);
        width = rect2.width();
        height = rect2.height();
        canvas.drawText(text, (getWidth() - width) / 2, (float) ((getHeight() + height) / 1.4), circlePaint);


    }
}
