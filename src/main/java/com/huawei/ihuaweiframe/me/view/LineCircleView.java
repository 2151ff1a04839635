/*
 * Draws a vertical timeline beside a LinearLayout: a node bitmap next to each child that is not a
 * TextView and a line between successive nodes. setLinearLayout and setStartBitmap must both be
 * called before the first draw, since onDraw reads the layout and the node bitmap. Its height
 * tracks the layout's height through onDraw and onMeasure.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义线条
 * 
 * 
 */
public class LineCircleView extends View {

	private LinearLayout ll;
	private Bitmap bitmap;
	private Bitmap endBitmap;

	/**
	 * Starts at 1 px, changes only in onDraw, and is what onMeasure reports next to a fixed width
	 * of 200 px.
	 */
	private int height = 1;

	public LineCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public LineCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LineCircleView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// 高度与LinearLayout不一致时，先按新高度重新布局
		if (height != ll.getHeight()) {
			height = ll.getHeight();
			requestLayout();

		} else {
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#cdeeca"));
			paint.setStrokeWidth((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
							.getDisplayMetrics()));

			int startY = 0;
			int startX = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 23, getResources()
							.getDisplayMetrics());
			int PADDING_INT = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
							.getDisplayMetrics());
			int TEXT_UP_PADDING_INT = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
							.getDisplayMetrics());
			int len = ll.getChildCount();
			if (len > 1) {
				for (int i = 0; i < len; i++) {

					View view = ll.getChildAt(i);
					if (!(view instanceof TextView)) {
						// The check uses the child index, so if child 0 is a TextView the first
						// node still gets a line starting from y 0.
						if (i > 0) {
							canvas.drawLine(startX, startY, startX, view.getTop()
									+ TEXT_UP_PADDING_INT, paint);
						}

						// Example at 1 dp = 1 px: a child at top 100 with top padding 10 gives
						// startY 113 and the bitmap at y 116; a 20 px wide bitmap moves startY to
						// 133, so a next node at top 200 gets a line from 133 to 215.
						startY = view.getTop() + view.getPaddingTop()
								+ PADDING_INT;

						if (i == len - 1 && endBitmap != null)
							canvas.drawBitmap(this.endBitmap, startX
									- bitmap.getWidth() / 2, startY
									+ PADDING_INT, paint);
						else
							canvas.drawBitmap(this.bitmap, startX
									- bitmap.getWidth() / 2, startY
									+ PADDING_INT, paint);
						startY += bitmap.getWidth();
					}

				}
			}
		}
	}

	/**
	 * 设置节点图片
	 * 
	 * @param bitmap
	 */
	public void setStartBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setEndBitmap(Bitmap bitmap) {
		this.endBitmap = bitmap;
	}

	/**
	 * 设置LinearLayout
	 * 
	 * @param ll
	 */
	public void setLinearLayout(LinearLayout ll) {
		this.ll = ll;
	}

	/**
	 * 更新LinearLayout
	 * 
	 * @param ll
	 */
	public void updateLinearLayout(LinearLayout ll) {
		this.ll = ll;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(200, height);

	}
}
