/*
 * Custom-drawn toggle built on CompoundButton, which supplies the checked state and toggles it on
 * click. This class only measures and paints.
 */
package com.huawei.ihuaweiframe.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：轨道加圆形滑块，点击切换选中状态（选中时滑块在右、轨道着色）。
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        // Removes the default check-box image so only the custom drawing shows.
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 52×30dp, but resolveSize lets the parent's measure spec cap or fix each side.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec),
                resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The track corners and the knob both use half the height, which gives a pill shape.
        float r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(isChecked() ? Color.rgb(0x4c, 0xd9, 0x64) : Color.rgb(0xcc, 0xcc, 0xcc));
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // Example: a 156×90px view gives r = 45, so the knob center is at x = 111 when checked and
        // x = 45 when not.
        float cx = isChecked() ? w - r : r;
        // Two pixels smaller than the half-height, so a rim of track color shows around the knob.
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
