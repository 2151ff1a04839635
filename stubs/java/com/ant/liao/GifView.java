// Stand-in for the GifView widget (com.ant.liao): shows the GIF resource as an image; showAnimation
// and showCover only switch between the playing and the still state, since frames are not decoded.
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    private boolean animating;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        setImageResource(resId);
    }

    public void showAnimation() {
        animating = true;
    }

    public void showCover() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
