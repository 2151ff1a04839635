/*
 * Crop view that shows a bitmap through a matrix-scaled ImageView, with a dark mask outside a
 * fixed frame. mFrame comes from the view size, the side padding and the aspect mode. resetMatrix
 * scales the bitmap so it just covers the frame. Drags and pinches change mMatrix and then call
 * fitFrame, which pulls the image back so the frame stays covered. clip() draws the bitmap through
 * the same matrix into a frame-sized bitmap, so the result matches what shows inside the frame.
 */
package com.huawei.ihuaweibase.photoselector.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.ihuaweibase.R;

/**
 * 裁剪图片的视图：图片可拖动、双指缩放，框内的部分即裁剪结果。
 * 头像为正方形框；证件(简历)照片为 3:4 的竖框。radiuss 为框到左右两边的距离。
 */
public class ClipImageLayout extends RelativeLayout {

    private ImageView mImageView;
    private Bitmap mBitmap;
    /**
     * Shared transform, set on the ImageView for display and reused by clip() for output. It is
     * only ever built from uniform scales and translations.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Crop frame in view coordinates; it stays empty until the view has a size.
     */
    private final Rect mFrame = new Rect();
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint();
    /**
     * Gap between the frame and the left and right edges, taken from the radiuss attribute, with
     * 20dp as the default.
     */
    private int mHorizontalPadding;
    private boolean isResumePhoto;
    private ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipImageLayout);
        mHorizontalPadding = a.getDimensionPixelSize(R.styleable.ClipImageLayout_radiuss,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        a.recycle();
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMaskPaint.setColor(Color.parseColor("#aa000000"));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2);
        setWillNotDraw(false);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point. fitFrame then undoes any shrink below the
                // cover scale and any gap left at a frame edge.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                fitFrame();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        // The cover scale depends on the bitmap size, so the matrix is rebuilt on each new bitmap.
        resetMatrix();
    }

    /** true 为证件照片的竖框，false 为头像的方框 */
    public void setIsResumePhoto(boolean isResumePhoto) {
        this.isResumePhoto = isResumePhoto;
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void computeFrame() {
        // The frame is the view width minus padding on both sides: 4:3 tall in resume mode, square
        // otherwise. If that is too tall, it is fitted to the view height instead. Example: a
        // 1080x1920 view with padding 60 gives width 960, resume height 1280, left 60, top 320.
        int width = getWidth() - 2 * mHorizontalPadding;
        int height = isResumePhoto ? width * 4 / 3 : width;
        if (height > getHeight()) {
            height = getHeight();
            width = isResumePhoto ? height * 3 / 4 : height;
        }
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        mFrame.set(left, top, left + width, top + height);
    }

    /** 图片缩放到刚好盖满裁剪框并居中 */
    private void resetMatrix() {
        computeFrame();
        mMatrix.reset();
        // Before the first layout the frame is empty, so the matrix stays identity until
        // onSizeChanged runs this again.
        if (mBitmap != null && !mFrame.isEmpty()) {
            // The larger of the two axis ratios makes both sides reach the frame. Example: a
            // 960x1280 frame and a 2000x2000 bitmap give max(0.48, 0.64) = 0.64. The bitmap is
            // then 1280 px wide and overhangs the frame by 160 px on each side.
            float scale = Math.max(mFrame.width() / (float) mBitmap.getWidth(),
                    mFrame.height() / (float) mBitmap.getHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2,
                    mFrame.centerY() - mBitmap.getHeight() * scale / 2);
        }
        mImageView.setImageMatrix(mMatrix);
        invalidate();
    }

    /** 保证图片始终盖满裁剪框 */
    private void fitFrame() {
        if (mBitmap == null) {
            return;
        }
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The matrix holds only uniform scale and translation. So MSCALE_X is the whole scale, and
        // MTRANS_X/Y are the bitmap's top-left corner in view coordinates.
        float scale = values[Matrix.MSCALE_X];
        float minScale = Math.max(mFrame.width() / (float) mBitmap.getWidth(),
                mFrame.height() / (float) mBitmap.getHeight());
        if (scale < minScale) {
            // Scales back up to the cover scale about the frame centre. The values are reread
            // because this also moves the translation.
            mMatrix.postScale(minScale / scale, minScale / scale, mFrame.centerX(), mFrame.centerY());
            mMatrix.getValues(values);
            scale = minScale;
        }
        float left = values[Matrix.MTRANS_X];
        float top = values[Matrix.MTRANS_Y];
        float right = left + mBitmap.getWidth() * scale;
        float bottom = top + mBitmap.getHeight() * scale;
        // Pulls back only an edge that has moved inside the frame. Example: a left edge at 80 with
        // frame.left at 60 gives dx = -20.
        float dx = left > mFrame.left ? mFrame.left - left : (right < mFrame.right ? mFrame.right - right : 0);
        float dy = top > mFrame.top ? mFrame.top - top : (bottom < mFrame.bottom ? mFrame.bottom - bottom : 0);
        mMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A single finger pans. While a pinch is in progress, the detector owns the
                // gesture. The last position is still updated, so the next pan step does not jump.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    fitFrame();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to the other finger (index 1 if finger 0
                // lifted, else 0), so the next move delta is measured from it.
                mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                mLastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        // Every event is consumed, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is drawn after the children so it lies over the image. The four rectangles
        // surround the frame and leave the frame itself clear.
        super.dispatchDraw(canvas);
        // 框外半透明遮罩，框上白色边线
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame, mBorderPaint);
    }

    /** 裁剪出框内的图片 */
    public Bitmap clip() {
        // The output has the frame's size in view pixels, not bitmap pixels. Translating by the
        // frame's top-left corner puts the frame at the output origin. The view must be laid out
        // first, because createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(mFrame.width(), mFrame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-mFrame.left, -mFrame.top);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }
        return bitmap;
    }
}
