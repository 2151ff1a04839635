/*
 * Holds the look of one menu button; the list view reads the package-visible fields directly.
 * width is in pixels and also sets how far the row slides. A titleSize of 0 keeps the default text
 * size.
 */
package com.huawei.ihuaweibase.pulltorefresh.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：标题、颜色、宽度和背景
 */
public class SwipeMenuItem {
    private Context mContext;
    String title;
    int titleColor;
    int titleSize;
    int width;
    int marginBottom;
    Drawable background;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable drawable) {
        background = drawable;
    }

    /** 颜色或图片的资源id */
    public void setBackground(int resId) {
        // The resource is resolved at once through the context given to the constructor.
        background = mContext.getResources().getDrawable(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setTitleSize(int sp) {
        titleSize = sp;
    }

    public void setWidth(int px) {
        width = px;
    }

    public void setMarginBottom(int px) {
        marginBottom = px;
    }
}
