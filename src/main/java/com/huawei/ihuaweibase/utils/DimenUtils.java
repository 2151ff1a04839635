/*
 * Converts dp to pixels by screen density, rounding half up for positive values: 10 dp at density
 * 2.75 gives 27.5 + 0.5, which becomes 28.
 */
package com.huawei.ihuaweibase.utils;

import android.content.Context;

/**
 * 尺寸换算.
 */
public class DimenUtils {
    private DimenUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
