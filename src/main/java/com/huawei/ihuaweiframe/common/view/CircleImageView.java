/*
 * Draws the image view's normal content clipped to the largest circle that fits, then can stroke a
 * white ring on that circle's edge.
 */
package com.huawei.ihuaweiframe.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像，可选外圈白边
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasSpaceWhite;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The ring is 2dp wide, for example 6px at density 3.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 是否在头像外画一圈白边
     */
    public void setHasSpaceWhite(boolean hasSpaceWhite) {
        this.hasSpaceWhite = hasSpaceWhite;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side. For example, a 100×80 view gives 40, so the circle
        // always fits inside the view.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore confine the clip to the image, so the ring drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (hasSpaceWhite) {
            // Inset by half the stroke width so the ring's outer edge meets the circle's edge
            // instead of being cut off.
            canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
