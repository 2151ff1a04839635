/*
 * A labelled form row: inflates basic_item into itself, then exposes the label TextView and value
 * EditText through setters. setOnItemClickListener turns the field into a tap target by consuming
 * every touch and firing the listener on finger-up, while setEnable and setNotFocusable lock the
 * field. getValue reads the current text back as a String.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

public class BasicItem extends LinearLayout {

    private TextView tvName;
    private EditText etValue;

    public BasicItem(Context context) {
        this(context, null);
    }

    public BasicItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicItem(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout as children, so the lookups on the
        // returned view find tv_name and et_value inside this row.
        View view = LayoutInflater.from(context).inflate(R.layout.basic_item, this);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        etValue = (EditText) view.findViewById(R.id.et_value);
    }

    /**
     * on点击item
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(final OnClickListener onItemClickListener) {
        // Returning true consumes every event, so the EditText never gets touches for a cursor or
        // keyboard; touch-mode focus is cleared on each event, and the listener fires once per
        // tap, on ACTION_UP only. A second call replaces the earlier touch listener.
        etValue.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etValue.setFocusableInTouchMode(false);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v);
                    }
                }
                return true;
            }
        });
    }

    public void setNotFocusable() {
        etValue.setFocusable(false);
        etValue.setClickable(false);
    }

    /**
     * Returns the EditText typed as TextView; callers cast back to reach EditText methods.
     */
    public TextView getetValue() {
        return etValue;
    }

    /**
     * 设置是否可使用
     *
     * @param str
     */
    public void setEnable(String str) {
        // Only the exact string "false" disables the row; any other value, null included, leaves
        // it as it is, so this method never re-enables a row.
        if ("false".equals(str)) {
            tvName.setTextColor(Color.parseColor("#7c7c7c"));
            etValue.setFocusableInTouchMode(false);
            etValue.setFocusable(false);
            etValue.setEnabled(false);
        }
    }

    /**
     * 设置是否可编辑状态
     *
     * @param enable
     */
    public void setEditable(boolean enable) {
        etValue.setClickable(enable);
    }

    public String getValue() {
        return etValue.getText().toString();
    }

    /**
     * 设置参数名称
     *
     * @param key
     * @param value
     */
    public void setTextname(String key, String value) {
        tvName.setText(key);
        etValue.setText(value);
    }

    public void setHint(String hints) {
        etValue.setHint(hints);
        etValue.setHintTextColor(getContext().getResources().getColor(R.color.hint_color));
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Clearing the disallow flag on each intercept pass lets ancestors such as a scrolling
        // parent intercept again even after a child asked them not to.
        requestDisallowInterceptTouchEvent(false);
        return super.onInterceptTouchEvent(ev);
    }
}
