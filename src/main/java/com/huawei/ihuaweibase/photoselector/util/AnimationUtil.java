/*
 * Loads one animation resource in the constructor and can switch it to a linear interpolator
 * before it runs. The same Animation object is reused for every startAnimation call.
 */
package com.huawei.ihuaweibase.photoselector.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

/**
 * 动画工具：加载动画资源并作用于视图
 */
public class AnimationUtil {
    private Animation animation;

    public AnimationUtil(Context context, int animResId) {
        animation = AnimationUtils.loadAnimation(context, animResId);
    }

    public AnimationUtil setLinearInterpolator() {
        animation.setInterpolator(new LinearInterpolator());
        return this;
    }

    public void startAnimation(View view) {
        view.startAnimation(animation);
    }
}
