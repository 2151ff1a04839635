/*
 * Keeps a raw string, set by setContent, apart from the shown Spannable, set by setSpanText.
 * setSpanText also installs LinkMovementMethod, so link spans in the shown text respond to taps.
 */
package com.huawei.ihuaweiframe.news.view;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 正文中的一段文字。保留原始HTML（改字号时据此重新排版），显示转换后的富文本，其中的链接可点击。
 */
public class SelectableTextView extends TextView {
    /**
     * Starts empty; setting it does not change what is shown.
     */
    private String content = "";

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setSpanText(Spannable text) {
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
