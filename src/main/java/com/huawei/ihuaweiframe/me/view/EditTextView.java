/*
 * An EditText subclass that adds no behaviour. Its three constructors pass straight to EditText,
 * so it can be created in code or inflated from layout XML.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 多行输入框（意见反馈、工作描述等）
 */
public class EditTextView extends EditText {

    public EditTextView(Context context) {
        super(context);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
