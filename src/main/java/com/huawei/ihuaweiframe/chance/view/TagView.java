/*
 * Builds a row-wrapping group of clickable text tags from a list of strings and places the tags
 * itself. addTag creates one styled TextView per string, using the padding, color, size and width
 * limit read from XML attributes. onMeasure measures every child and then positions each one
 * directly with layout(), which is why onLayout is empty. Placement walks the children left to
 * right, opens a new row when the running width passes the view width, and counts the rows it
 * opens. When isHide is false, tags beyond the second row are not placed, and an optional external
 * ImageView is shown once a third row is reached.
 */
package com.huawei.ihuaweiframe.chance.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签控件 显示标签
 *
 */
public class TagView extends ViewGroup {
    /**
     * Width from the measure spec, stored so the placement helpers can use it as the wrap limit.
     */
    private int width;
    private int hight;
    private int mViewBorder = 8;      // 水平方向两个标签间距
    private int mTagBorderHor = 0;    // 标签水平偏移
    private int mTagBorderVer = 16;    // 竖直方向两个text间距
    /**
     * The four padding values are applied to each tag when addTag creates it, in pixels when they
     * come from attributes.
     */
    private int paddingLeft = 20;
    private int paddingRight = 20;
    private int paddingTop = 5;
    private int paddingBottom = 5;
    private int textSize = 12;                   //标签文字大小
    private ColorStateList textColor;
    //标签超过一行时显示的图标
    private ImageView imageView;
    private List<String> stringList;
    private OnTagClickListener onTagClickListener;
    /**
     * Maximum tag width in pixels; zero or less leaves tags unlimited and multi-line.
     */
    private int max;

    /**
     * When false, tags on the third and later rows are skipped during placement; setHide re-runs
     * measurement.
     */
    private boolean isHide = true; //是否隐藏
    /**
     * Chooses the tag background, and is read only inside addTag.
     */
    private boolean isDrawable = true; //是否drawable

    /**
     * Skips attribute parsing, so every field keeps its initializer value.
     */
    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttr(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * getIndexCount covers only attributes present in the set, so fields not given in XML keep
     * their initializer values, not the defaults passed to the getters below.
     */
    private void setAttr(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.tagView);
        int indexCount = arr.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            setAttr(arr, i);
        }
        arr.recycle();

    }

    /**
     * Each value is a position in the R.styleable.tagView array; every index goes through all four
     * switches, and at most one case matches it.
     */
    private void setAttr(TypedArray arr, int i) {
        int attr = arr.getIndex(i);
        switch (attr) {
            case 0:
                mViewBorder = arr.getDimensionPixelSize(attr, 8);
                break;
            case 1:
                mTagBorderHor = arr.getDimensionPixelSize(attr, 0);
                break;
            case 2:
                mTagBorderVer = arr.getDimensionPixelSize(attr, 16);
                break;
        }

        setTopBottomLeftPaddingAttrs(attr, arr);
        setRightPaddingAndTextSizeAttrs(attr, arr);
        setTextColorAndMaxAttrs(attr, arr);
    }

    private void setTopBottomLeftPaddingAttrs(int attr, TypedArray arr) {
        switch (attr) {
            case 3:
                paddingTop = arr.getDimensionPixelSize(attr, 16);
                break;
            case 4:
                paddingBottom = arr.getDimensionPixelSize(attr, 16);
                break;
            case 5:
                paddingLeft = arr.getDimensionPixelSize(attr, 16);
                break;
        }
    }

    private void setRightPaddingAndTextSizeAttrs(int attr, TypedArray arr) {
        switch (attr) {
            case 6:
                paddingRight = arr.getDimensionPixelSize(attr, 16);
                break;
            case 7:
                // Read as a plain integer, then passed to TextView.setTextSize, which treats it as
                // scaled pixels.
                textSize = arr.getInteger(attr, 12);
                break;
        }
    }

    private void setTextColorAndMaxAttrs(int attr, TypedArray arr) {
        switch (attr) {
            case 9:
                textColor = arr.getColorStateList(attr);
                break;
            case 10:
                max = arr.getDimensionPixelSize(attr, 0);
                break;
        }
    }

    // 子控件在onMeasure中完成布局
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        hight = MeasureSpec.getSize(heightMeasureSpec);

        // Children must be measured first so that getMeasuredWidth and getMeasuredHeight are valid
        // in the placement helpers.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int totalWidth = 0;
        // Remains the result only when there are no children, because the first child replaces it.
        int totalHeight = mTagBorderVer;

        totalHeight = getMultiTotalHeight(totalWidth, totalHeight);

        // Width is always the spec size whatever its mode; height is the bottom of the last placed
        // row.
        setMeasuredDimension(width, totalHeight);
    }

    /**
     * Running state: totalWidth is the right edge of placed tags plus a trailing gap, totalHeight
     * is the bottom of the current row, and count is the number of rows opened after the first.
     */
    private int getMultiTotalHeight(int totalWidth, int totalHeight) {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            int childWidh = childAt.getMeasuredWidth();
            int childHight = childAt.getMeasuredHeight();
            totalWidth += childWidh;
            // The first row's bottom is the first tag's height, so the first row has no top gap.
            if (i == 0) {
                totalHeight = childHight;
            }
            // totalWidth already includes this tag, so this tests its right edge plus gaps against
            // the width; the first tag never wraps. Example: width 300, gap 8, tags 120 and 150
            // end at 278, and 286 <= 300 keeps both on one row; a third tag of 50 gives 336 + 8 >
            // 300 and wraps.
            if (i > 0 && totalWidth + mTagBorderHor + mViewBorder > width) {
                // Values travel in maps and return as arrays ordered totalWidth, count,
                // totalHeight.
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("childWidh", childWidh);
                map.put("childHight", childHight);
                map.put("totalWidth", totalWidth);
                map.put("totalHeight", totalHeight);
                map.put("count", count);

                int[] result = setRightPadding(childAt, map);
                totalWidth = result[0];
                count = result[1];
                totalHeight = result[2];

            } else {
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("childWidh", childWidh);
                map.put("childHight", childHight);
                map.put("totalWidth", totalWidth);
                map.put("totalHeight", totalHeight);
                map.put("count", count);

                totalWidth = layoutChild(childAt, map);

            }

        }

        setImageVisiable(count);

        return totalHeight;
    }

    /**
     * Places the tag with its right edge at totalWidth and its bottom at the row bottom, so tags
     * are bottom-aligned within a row.
     */
    private int layoutChild(View childAt, Map<String, Integer> map) {
        int childWidh = map.get("childWidh");
        int childHight = map.get("childHight");
        int totalWidth = map.get("totalWidth");
        int totalHeight = map.get("totalHeight");
        int count = map.get("count");

        if (count >= 2 && !isHide) {  // 隐藏其他textview
            // 取消布局
        } else {
            // 布局
            childAt.layout(totalWidth - childWidh + mTagBorderHor, totalHeight
                    - childHight, totalWidth + mTagBorderHor, totalHeight);
        }
        // The gap is added even when the tag is skipped, so the running width keeps growing.
        totalWidth += mViewBorder;
        return totalWidth;
    }

    private int[] setRightPadding(View childAt, Map<String, Integer> map) {

        int childWidh = map.get("childWidh");
        int totalWidth = map.get("totalWidth");
        int totalHeight = map.get("totalHeight");
        int count = map.get("count");
        // Holds only when this tag alone spans exactly the view width; it stays on the current
        // row and count does not grow.
        if (childWidh == totalWidth && totalWidth == width) {
            totalWidth = calcTotalWidth(childAt, map);
        } else {
            int[] result = layoutChildOnNewRow(childAt, map);
            totalWidth = result[0];
            count = result[1];
            totalHeight = result[2];
        }

        return  new int[] { totalWidth, count, totalHeight };
    }

    /**
     * Starts a new row at x = 0; its bottom is the previous bottom plus the vertical gap plus this
     * tag's height.
     */
    private int[] layoutChildOnNewRow(View childAt, Map<String, Integer> map) {
        int childWidh = map.get("childWidh");
        int childHight = map.get("childHight");
        int totalWidth = 0;
        int totalHeight = map.get("totalHeight");
        int count = map.get("count");

        // Only the first wrap, or any wrap while isHide is true, is placed; otherwise totalHeight
        // stops growing, so the measured height ends at the second row.
        if (count < 1 || isHide) {
            totalHeight += mTagBorderVer + childHight;
            childAt.layout(totalWidth + mTagBorderHor, totalHeight - childHight,
                    totalWidth + childWidh + mTagBorderHor, totalHeight);
        }

        totalWidth += childWidh + mViewBorder;
        // Incremented whether or not the tag was placed, so the image check still sees every row.
        count++;

        return  new int[] { totalWidth, count, totalHeight };
    }


    private int calcTotalWidth(View childAt, Map<String, Integer> map) {

        int childWidh = map.get("childWidh");
        int childHight = map.get("childHight");
        int totalWidth = map.get("totalWidth");
        int totalHeight = map.get("totalHeight");
        int count = map.get("count");

        if (count >= 2 && !isHide) {  // 隐藏其他textview
            // 取消布局
        } else {
            // 布局
            childAt.layout(totalWidth - childWidh + mTagBorderHor, totalHeight
                    - childHight, totalWidth + mTagBorderHor, totalHeight);
        }
        // totalWidth already counted this tag, and its width and gap are added once more here.
        totalWidth += childWidh + mViewBorder;
        return totalWidth;
    }

    private void setImageVisiable(int count) {
        if (imageView != null) {

            // More than one new row means a third row exists.
            if (count > 1) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The image is neither added nor measured by this group; onMeasure only toggles its
     * visibility.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Appends to any existing children while replacing stringList, so a second call restarts click
     * positions at 0.
     */
    public void addTag(List<String> labelStruct) {
        if (labelStruct == null) {
            return;
        }
        this.stringList = labelStruct;
        for (int i = 0; i < labelStruct.size(); i++) {
            TextView tv = new TextView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(lp);
            // Color, padding, background, size and width limit are read now; later setter calls do
            // not restyle tags that already exist.
            setTextColor(tv);
            tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            setBackground(tv);

            tv.setText(labelStruct.get(i));
            tv.setTextSize(textSize);
            //文字过长处理
            if (max > 0) {
                tv.setMaxWidth(max);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }
            final int position = i;
            setTextviewClickListener(tv, position);

            addView(tv);
        }
        invalidate();
    }

    private void setBackground(TextView tv) {
        if (isDrawable) {
            tv.setBackgroundResource(R.drawable.change_link_selector);
        } else {
            tv.setBackgroundResource(R.drawable.text_color_tag);
        }
    }

    private void setTextColor(final TextView tv) {
        // Without a color attribute the TextView keeps its own default color.
        if (textColor != null) {
            tv.setTextColor(textColor);
        }
    }

    /**
     * The listener field is read on every click, so it can be set before or after addTag; while it
     * is null, clicks do nothing.
     */
    private void setTextviewClickListener(final TextView tv, final int position) {

        tv.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tv, position);
                }

            }
        });
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
        // Placement happens only in onMeasure, so a new layout pass is needed to apply the change.
        requestLayout();
        invalidate();
    }

    /**
     * Triggers no relayout and affects only tags created by later addTag calls.
     */
    public void setDrawable(boolean isDrawable) {
        this.isDrawable = isDrawable;
    }

    /**
     * @return the stringList
     */
    public List<String> getData() {
        // Returns the same list reference passed to the last addTag, or null before any call.
        return stringList;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        /**
         * view is the clicked TextView; position is its index in the list passed to addTag.
         */
        void onTagClick(View view, int position);
    }
}
