/*
 * A configurable list row with left and right text, left and right images, a left ring and a
 * left-right image, each shown or hidden through XML attributes. The constructor inflates the row
 * layout into itself, runs IOCUtils.inject over the @ViewInject fields, then walks the styleable
 * attributes. The public setters change the two texts and the left-right image's visibility at
 * runtime.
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

import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;

public class ItemView extends RelativeLayout {

	@ViewInject(R.id.tv_me_item_left_textView)
	private TextView textViewLeft;
	@ViewInject(R.id.tv_me_item_right_textView)
	private TextView textViewRight;
	
	@ViewInject(R.id.iv_me_item_left_imgView)
	private ImageView imgViewLeft;
	@ViewInject(R.id.iv_me_item_right_imgView)
	private ImageView imgViewRight;
	@ViewInject(R.id.im_me_item_left_right)
	private ImageView imgViewLeftRight;
	
	@ViewInject(R.id.cv_me_item_left_cirlceView)
	private CircleView cirlceViewLeft;
	

	public ItemView(Context context) {
		this(context,null);
	}
	public ItemView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	public ItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		View.inflate(context, R.layout.me_item_layout, this);
		// Runs after inflation and before setAttribute, which reads the annotated fields, so this
		// order has to stay.
		IOCUtils.inject(this);
		
		// 获取控件属性的值
		setAttribute(context, attrs);
	}
	/**
	 * 属性设置
	 * @param context
	 * @param attrs
	 */
	private void setAttribute(Context context, AttributeSet attrs) {
		TypedArray ta  = context.obtainStyledAttributes(attrs, R.styleable.me_item);
		int y = ta.getIndexCount();
		// Each case is a raw index into the me_item styleable array and is tied to the attribute
		// order there; attributes absent from the XML are skipped and leave the layout defaults.
		for (int x = 0; x < y; x++) {
			int i = ta.getIndex(x);
			switch (i) {
			case 3: // 左边文本框是否可见
				setViewVisible(textViewLeft, ta.getBoolean(i, false));
				break;
			case 8: // 左边文本框内容
				textViewLeft.setText(ta.getString(i));
				break;
			case 5: // 右边文本框是否可见
				setViewVisible(textViewRight, ta.getBoolean(i, false));
				break;
			case 10: // 右边文本框内容
				textViewRight.setText(ta.getString(i));
				break;
			case 2: // 左边图片是否可见
				setViewVisible(imgViewLeft, ta.getBoolean(i, false));
				break;
			case 7: // 左边图片内容
				imgViewLeft.setImageDrawable(ta.getDrawable(i));
				break;
			case 0: // 左边圆环是否可见
				setViewVisible(cirlceViewLeft, ta.getBoolean(i, false));
				break;
			case 6: // 左边圆环中间对应的颜色
				cirlceViewLeft.setColor(ta.getColor(i, Color.BLACK));
				break;
			case 4: // 右边图片是否可见
				// Unlike the other visibility flags, false here uses INVISIBLE, so the right image
				// keeps its space in the row and the neighbours do not shift.
				setViewInVisible(imgViewRight, ta.getBoolean(i, false));
				break;
			case 9: // 右边图片内容
				imgViewRight.setImageDrawable(ta.getDrawable(i));
				break;
			case 1: // 左边右侧图片是否可见
				setViewVisible(imgViewLeftRight, ta.getBoolean(i, false));
				break;

			default:
				break;
			}
		}
		ta.recycle();
	}
	/**
	 * 设置控件是否可见
	 * @param view
	 * @param isVisible
	 */
	private void setViewVisible(View view,boolean isVisible) {
		if (isVisible) {
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}
	/**
	 *  设置控件是否可见
	 * @param view
	 * @param isVisible
	 */
	private void setViewInVisible(View view,boolean isVisible) {
		if (isVisible) {
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 设置右边文本框的内容
	 * @param value
	 */
	public void setRightTextValue(String value){
		textViewRight.setText(value);
	}
	
	/**
	 * 设置向右箭头是否隐藏
	 * @param isShow true显示 false隐藏
	 */
	public void setImagShowOrHide(boolean isShow){
		if (isShow) {
			imgViewLeftRight.setVisibility(View.VISIBLE);
		}else{
			imgViewLeftRight.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置左边文本框值
	 * @param value
	 */
	public void setLeftTextValue(String value){
		textViewLeft.setText(value);
	}

}
