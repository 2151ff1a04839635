/*
 * A settings row built from me_item_back_layout: a CircleView indicator, a label and a right-side
 * image. The constructor inflates the layout and finds the three children before setAttribute
 * reads the me_style XML attributes, since the attribute cases write straight into those children.
 * The class adds no setters, so the row's look is set only by its XML attributes.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

public class ItemBackView extends RelativeLayout {


    private CircleView cirlceView;
    private TextView textView;
    private ImageView imgView;

    public ItemBackView(Context context) {
        this(context, null);
    }

    public ItemBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.me_item_back_layout, this);

        cirlceView = (CircleView) findViewById(R.id.circleView);
        textView = (TextView) findViewById(R.id.textView);
        imgView = (ImageView) findViewById(R.id.imgView);

        setAttribute(context, attrs);
    }

    private void setAttribute(Context context, AttributeSet attrs) {
        // getIndexCount and getIndex visit only attributes actually set in XML, so an absent
        // isShowRight or isShow leaves that child at its layout-defined visibility instead of
        // forcing GONE.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.me_style);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = a.getIndex(i);
            switch (index) {
                case R.styleable.me_style_isShowRight:
                    // An explicit false hides the image with GONE, which also gives up its space
                    // in the RelativeLayout.
                    if (a.getBoolean(index, false)) {
                        imgView.setVisibility(View.VISIBLE);
                    } else {
                        imgView.setVisibility(View.GONE);
                    }
                    break;
                case R.styleable.me_style_isShow:

                    if (a.getBoolean(index, false)) {
                        cirlceView.setVisibility(View.VISIBLE);
                    } else {
                        cirlceView.setVisibility(View.GONE);
                    }

                    break;
                case R.styleable.me_style_textkey:
                    textView.setText(a.getString(index));
                    break;
                case R.styleable.me_style_circleColor:
                    cirlceView.setColor(a.getColor(index, Color.BLACK));
                    break;
            }
        }
        // recycle hands the TypedArray back to the system and must come after the last read in the
        // loop.
        a.recycle();
    }

}
