/*
 * ImageView that loads the loading_progress animation and starts it in its constructor, so every
 * instance animates as soon as it is created. The shorter constructors chain to the three-argument
 * one, so views inflated from XML and views built in code behave the same.
 */
package com.huawei.ihuaweiframe.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.huawei.ihuaweiframe.R;

/**
 * 带自动旋转动画的圆圈
 */

public class AutoRevolveImageView extends ImageView {

    public AutoRevolveImageView(Context context) {
        this(context, null);
    }

    public AutoRevolveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRevolveImageView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_progress);
        startAnimation(animation);
    }

}
