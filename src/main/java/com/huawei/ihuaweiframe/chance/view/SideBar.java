/*
 * Vertical index strip of A–Z plus "#". Each letter gets an equal slice of the view height, and a
 * touch picks the slice under the finger. A change of letter is reported once to the listener and
 * shown in the optional overlay TextView. The highlighted index choose is shared by the touch
 * handling and onDraw. Lifting or cancelling the touch clears it and hides the overlay.
 */
package com.huawei.ihuaweiframe.chance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条：按下或滑动时回调当前字母，并在 setTextView 给出的浮层上显示该字母。
 */
public class SideBar extends View {

    /**
     * The order here fixes both the drawing order and the index that a touch maps to, with "#"
     * last.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index into LETTERS of the touched letter, or −1 when no letter is touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 触摸时显示当前字母的浮层
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so any leftover pixels below the last slice stay unused.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#6E91E1") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Text size is the smaller of 70% of a slice and 60% of the width, so each letter fits
            // both its height and its width.
            paint.setTextSize(Math.min(singleHeight * 0.7f, width * 0.6f));
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slice i. For example, a slice height of 20 puts
            // letter 3 at y = 80.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // oldChoose is kept so that a move within the same letter does not report it again.
        final int oldChoose = choose;
        // 按下的位置占整条高度的比例 × 字母个数 = 字母下标
        final int c = (int) (event.getY() / getHeight() * LETTERS.length);

        // Release or cancel clears the highlight and hides the overlay, whatever the touch
        // position.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else {
            setBackgroundColor(Color.parseColor("#22000000"));
            // Example: height 540 and a touch at y = 100 give c = 100 / 540 × 27 = 5, the letter
            // F. It fires only when the finger reaches a different letter. An index past the
            // strip's ends is ignored.
            if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                }
                if (mTextDialog != null) {
                    mTextDialog.setText(LETTERS[c]);
                    mTextDialog.setVisibility(View.VISIBLE);
                }
                choose = c;
                invalidate();
            }
        }
        // Consumes every event so the strip keeps receiving the whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
