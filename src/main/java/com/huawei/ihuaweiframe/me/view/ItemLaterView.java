/*
 * A title-and-value row with an icon, inflated from me_item_later_layout. The constructor stores
 * the context and finds the three children, then setAttribute applies the me_style XML attributes
 * to them; setName and setValueColor change the title and value colour afterwards.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

public class ItemLaterView extends LinearLayout {

    private Context context;
    private TextView title;
    private TextView value;
    private ImageView imgView;

    public ItemLaterView(Context context) {
        this(context, null);
    }

    public ItemLaterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.me_item_later_layout, this);
        // Set before setAttribute runs, because that method obtains attributes through this field;
        // calling it earlier would dereference null.
        this.context = context;
        title = (TextView) findViewById(R.id.title);
        value = (TextView) findViewById(R.id.value);
        imgView = (ImageView) findViewById(R.id.img);

        setAttribute(attrs);
    }

    private void setAttribute(AttributeSet attrs) {
        // Only attributes present in XML are visited, so without isShowLater the value keeps its
        // layout visibility; textValue and isShowLater are applied independently, so a value can
        // be set while hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.me_style);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = a.getIndex(i);
            switch (index) {
                case R.styleable.me_style_imgSource:
                    imgView.setImageDrawable(a.getDrawable(index));
                    break;
                case R.styleable.me_style_textkey:
                    title.setText(a.getString(index));
                    break;
                case R.styleable.me_style_isShowLater:
                    if (a.getBoolean(index, false)) {
                        value.setVisibility(View.VISIBLE);
                    } else {
                        value.setVisibility(View.GONE);
                    }
                    break;
                case R.styleable.me_style_textValue:
                    value.setText(a.getString(index));
                    break;
            }
        }
        a.recycle();
    }

    public void setName(String titleStr) {
        title.setText(titleStr);
    }

    /**
     * Takes a string resource id; an int that is not one makes getString throw
     * Resources.NotFoundException.
     */
    public void setName(int titleStr) {
        title.setText(context.getResources().getString(titleStr));
    }

    /**
     * color is a packed ARGB int, not a resource id, so a colour resource must be resolved first,
     * e.g. through getResources().getColor.
     */
    public void setValueColor(int color) {
        value.setTextColor(color);
    }
}
