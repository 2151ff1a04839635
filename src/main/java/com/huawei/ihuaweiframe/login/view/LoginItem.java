/*
 * Builds one login input row: an EditText with an optional left label or icon, right text, image
 * or checkbox, a clear button and a divider line. The constructor inflates the layout into itself,
 * injects the annotated view fields and applies XML attributes. It then wires listeners that keep
 * the clear button and the divider color in step with focus and text. The right checkbox switches
 * the EditText between two input types, and the accessors expose the text and views to the hosting
 * screen.
 */
package com.huawei.ihuaweiframe.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.login.adapter.ZTextWatcher;

/**
 * 登录页面输入项Item
 */

public class LoginItem extends LinearLayout {
    /**
     * Filled by IOCUtils.inject from the inflated layout; every annotated view field is null until
     * that call in the constructor.
     */
    @ViewInject(R.id.et_mid)
    private EditText etMid;
    @ViewInject(R.id.tv_left)
    private TextView tvLeft;
    @ViewInject(R.id.tv_right)
    private TextView tvRight;
    @ViewInject(R.id.iv_left)
    private ImageView ivLeft;
    @ViewInject(R.id.ivClearInput)
    private ImageView ivClearInput;
    @ViewInject(R.id.divider)
    private TextView divider;

    public TextView getDivider() {
        return divider;
    }

    public void setDivider(TextView divider) {
        this.divider = divider;
    }

    @ViewInject(R.id.iv_right)
    private ImageView ivRight;
    @ViewInject(R.id.cb_right)
    private CheckBox cbRight;

    public LoginItem(Context context) {
        this(context,null);
    }

    public LoginItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Divider colors: blue while the EditText has focus, grey otherwise.
     */
    private int blue = Color.parseColor("#6e91e1");
    private int grey = Color.parseColor("#dedede");
    private Context context;
    public LoginItem(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(context, R.layout.login_item, this);
        // Must come after inflate, since injection looks up ids in the newly inflated children. It
        // must also come before setAttrs, which writes to those views.
        IOCUtils.inject(this);

        //获取自定义属性
        setAttrs(attrs);

        // Sets the starting divider color, because the focus listener fires only on later focus
        // changes.
        divider.setBackgroundColor(etMid.hasFocus() ? blue:grey);
        //添加清楚一行item的点击守事件
        ivClearInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which hides the button; the
                // explicit hide keeps it hidden either way.
                etMid.setText("");
                ivClearInput.setVisibility(View.GONE);
            }
        });

        //添加自定义EditText获取焦点与失掉焦点的事件,并且在获取焦点的时候检测EditText中时都有数据,
        // 如果有清活一行item前的叉,没有则不显示
        etMid.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // While focused, the clear button shows only when there is text; losing focus
                    // hides it even when text remains.
                    ivClearInput.setVisibility(etMid.getText().length() > 0 ? View.VISIBLE : View.GONE);
                    divider.setBackgroundColor(blue);
                } else {
                    ivClearInput.setVisibility(View.GONE);
                    divider.setBackgroundColor(grey);

                }
            }
        });

        //添加自定义EditText内容改变时间事件,如果改变后内容小于或等于0,均把叉隐藏,否则显示
        etMid.addTextChangedListener(new ZTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear button and re-enables the checkbox. Non-empty text
                // shows the button, even without focus, and leaves the checkbox as it is.
                if (s.length() == 0) {
                    ivClearInput.setVisibility(View.GONE);
                    cbRight.setEnabled(true);
                } else {
                    ivClearInput.setVisibility(View.VISIBLE);
                }
            }
        });

        cbRight.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked and unchecked states each select a different input type for the
                // EditText.
                int type = isChecked ? 0x00000090 : 0x00000081;
                etMid.setInputType(type);
                
                // Puts the cursor back at the end of the current text after the input type change.
                etMid.setSelection(etMid.getText().length());
            }
        });
    }

    public ImageView getIvClearInput() {
        return ivClearInput;
    }

    public EditText getEtMid() {
        return etMid;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    private void setAttrs(AttributeSet attrs) {
        // ta.getIndex returns positions within R.styleable.LoginItem; these are the numbers the
        // two switches below match on.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoginItem);

        int indexCount = ta.getIndexCount();
        // Only attributes actually set in XML are visited. With no attributes the loop runs zero
        // times, and the layout defaults stay.
        for (int x = 0; x < indexCount; x++) {
            int index = ta.getIndex(x);
            // Each index goes to both switches. Their case sets do not overlap, so each attribute
            // is applied once.
            setArrrs1(index, ta);
            setArrrs2(index, ta);
        }
        ta.recycle();
    }

    private void setArrrs1(int index, TypedArray ta) {
        switch (index) {
            case 0:
                String hint = ta.getString(index);
                etMid.setHint(hint);
                break;
            // A left text or a left drawable both make tvLeft visible; the drawable sits to the
            // left of its text.
            case 10:
                tvLeft.setVisibility(VISIBLE);
                tvLeft.setText(ta.getString(index));
                break;
            case 11:
                tvLeft.setVisibility(VISIBLE);
                tvLeft.setCompoundDrawablesWithIntrinsicBounds(ta.getDrawable(index), null, null, null);
                break;
            case 12:
                tvRight.setText(ta.getString(index));
                break;
            case 13:
                tvRight.setTextColor(ta.getColor(index, Color.BLACK));
                break;
            case 14:
                tvRight.setCompoundDrawablesWithIntrinsicBounds(ta.getDrawable(index), null, null, null);
                break;
            case 17:
                // The attribute's integer is passed straight to setVisibility, defaulting to 0
                // when absent.
                int etType = ta.getInt(index, 0x00000000);
                etMid.setVisibility(etType);
                break;
            default:
                break;
        }
    }

    private void setArrrs2(int index, TypedArray ta) {
        switch (index) {
            case 1:
                String content = ta.getString(index);
                etMid.setText(content);
                break;
            case 2:
                // A value of 0 or more installs a single length filter; for example, 11 caps input
                // at 11 characters. A negative or missing value sets an empty filter array,
                // removing any filters set earlier.
                int maxLength = ta.getInt(index, -1);
                if (maxLength >= 0) {
                    etMid.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                } else {
                    etMid.setFilters(new InputFilter[]{});
                }
                break;
            case 3:
                int integer = ta.getInt(index, 0x00000000);
                etMid.setInputType(integer);
                break;
            case 5:
                ivLeft.setVisibility(VISIBLE);
                ivLeft.setImageDrawable(ta.getDrawable(index));
                break;
            case 6:
                ivRight.setVisibility(VISIBLE);
                ivRight.setImageDrawable(ta.getDrawable(index));
                break;
            case 9:
                cbRight.setVisibility(VISIBLE);
                Drawable db = ta.getDrawable(index);
                // The drawable becomes the checkbox background, not its button image.
                cbRight.setBackgroundDrawable(db);
                break;
            case 15:
                divider.setBackgroundColor(ta.getColor(index, Color.GRAY));
                break;
            case 16:
                // Read as a plain integer and used directly as the left icon's right margin in
                // pixels. The cast requires ivLeft's layout params to be LinearLayout params.
                int padding = ta.getInt(index, 0x00000000);
                LayoutParams layoutParams = (LayoutParams) ivLeft.getLayoutParams();
                layoutParams.setMargins(0, 0, padding, 0);
                // Needed so the changed margin takes effect.
                ivLeft.requestLayout();
                break;
            default:
                break;
        }
    }


    /**
     * 设置EditText中的内容
     *
     * @param ss 传递过来的字符串
     */
    public void setEtMidContent(String ss) {
        etMid.setText(ss);
    }

    /**
     * 从EditText中获取内容
     *
     * @return 获取到的字符串
     */
    public String getMidContent() {
        return etMid.getText().toString();
    }

    /**
     * 设置左边文字内容
     *
     * @param ss 传递过来的字符串
     */
    public void setLeftText(String ss) {
        tvLeft.setText(ss);
    }

    /**
     * 设置右边文字内容
     *
     * @param ss 传递过来的字符串
     */
    public void setRightText(String ss) {
        tvRight.setText(ss);
    }


    /**
     * 从左边文字中获取内容
     *
     * @return 获取到的字符串
     */
    public String getLeftText() {
        return tvLeft.getText().toString();
    }


    /**
     * 从RightText中获取内容
     *
     * @return 获取到的字符串
     */
    public String getRightText() {
        return tvRight.getText().toString();
    }
}
