/*
 * Clickable text span that draws its text in #6e91e1, fake bold, with no underline or shadow. It
 * forwards taps to an optional PromptClickListener; when no listener is set, a click does nothing.
 */
package com.huawei.ihuaweiframe.chance.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字点击事件</br>
 * 设置点击字体的颜色</br>
 * 设置点击字体的粗细</br>
 * 设置点击字体的下划线</br>
 * 清除字体的阴影
 * 
 */
public class TextClickableSpan extends ClickableSpan {
    private PromptClickListener promptClickListener;

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first so that the colour, bold, underline and shadow settings below override
        // the default link styling it applies.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#6e91e1"));
        ds.setFakeBoldText(true);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();

    }

    @Override
    public void onClick(View widget) {
        if (promptClickListener != null) {
            promptClickListener.onClick(widget);
        }
    }

    public void setPromptClickListener(PromptClickListener promptClickListener) {
        this.promptClickListener = promptClickListener;
    }

    public interface PromptClickListener {
        void onClick(View widget);
    }

}
