/*
 * A row with left text, centre text and a right image, filled from XML attributes or from setters
 * that take either a string or a string resource id. The constructor inflates the layout into
 * itself, finds the three children and then applies the meinfo_style attributes, so the attributes
 * override the layout's own defaults.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

public class MeInfoItemView extends RelativeLayout {
	/**
	 * Kept so the int overloads can resolve string resources.
	 */
	private Context context;
	
	private TextView leftTV;
	private TextView centerTV;
	private ImageView rightImg;
	
	
	public MeInfoItemView(Context context) {
		this(context,null);
	}
	
	public MeInfoItemView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public MeInfoItemView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		this.context = context;
		// With this as the root, inflate attaches the layout and returns this view, so initView
		// searches the row itself.
		View view  = LayoutInflater.from(context).inflate(R.layout.meinfo_item_view_layout, this);
		initView(view);
		setAttrs(context,attrs);
	}
	private void initView(View view) {
		leftTV = (TextView) view.findViewById(R.id.left_textview);
		centerTV = (TextView) view.findViewById(R.id.center_textview);
		rightImg = (ImageView) view.findViewById(R.id.right_imageview);
	}
	
	private void setAttrs(Context context, AttributeSet attrs) {
		TypedArray ta  = context.obtainStyledAttributes(attrs, R.styleable.meinfo_style);
		int y = ta.getIndexCount();
		// Cases are raw indices into the meinfo_style array and depend on its attribute order;
		// attributes missing from the XML leave the layout's own text and image.
		for (int x = 0; x < y; x++) {
			int i = ta.getIndex(x);
			switch (i) {
			case 0: // 左边文本框内容
				leftTV.setText(ta.getString(i));
				break;
			case 1: // 中间文本框内容
				centerTV.setText(ta.getString(i));
				break;
			case 2: // 右边图片内容
				// The attribute is read as a resource reference and passed as a drawable resource id.
				rightImg.setImageResource(ta.getResourceId(i,-1));
				break;

			default:
				break;
			}
		}
		ta.recycle();
	}
	
	/**
	 * 设置左边文本值
	 * @param value
	 */
	public void setLeftText(String value){
		leftTV.setText(value);
	}
	/**
	 * 设置左边文本值
	 * @param res
	 */
	public void setLeftText(int res){
		// The id must name a string resource; getString throws Resources.NotFoundException
		// otherwise.
		leftTV.setText(context.getResources().getString(res));
	}
	
	/**
	 * 设置中间文本值
	 * @param value
	 */
	public void setCenterText(String value){
		centerTV.setText(value);
	}
	
	/**
	 * 设置中间文本值
	 * @param res
	 */
	public void setCenterText(int res){
		centerTV.setText(context.getResources().getString(res));
	}
}
