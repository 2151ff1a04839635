/*
 * A five-step text-size selector drawn as dots joined by four line segments, mapping the first dot
 * to size 14 and the next ones to 16, 18, 20 and 22. Selecting a size clears everything to gray.
 * It then turns every dot before the chosen one blue, marks the segment after each of them
 * selected, and gives the chosen dot the slider image. A tap both redraws the selection and
 * reports the size to the listener, while setTextsize only redraws. The views are bound by the
 * annotation injector after inflation.
 */
package com.huawei.ihuaweiframe.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;

public class MyTextSizeView extends LinearLayout implements View.OnClickListener{
	/**
	 * Dots from smallest to largest size, filled in by IOCUtils.inject from these ids.
	 */
	@ViewInject(R.id.image1)
	private ImageView image1;
	@ViewInject(R.id.image2)
	private ImageView image2;
	@ViewInject(R.id.image3)
	private ImageView image3;
	@ViewInject(R.id.image4)
	private ImageView image4;
	@ViewInject(R.id.image5)
	private ImageView image5;
	/**
	 * Segments between dots: view1 joins image1 and image2, and so on; their selected state marks
	 * the span up to the current size.
	 */
	@ViewInject(R.id.view1)
	private View view1;
	@ViewInject(R.id.view2)
	private View view2;
	@ViewInject(R.id.view3)
	private View view3;
	@ViewInject(R.id.view4)
	private View view4;


	/**
	 * Must be set before any dot can be tapped, because onClick calls it unconditionally.
	 */
	MyTextsizeviewListener listener;
	public MyTextSizeView(Context context) {
		this(context, null);
	}
	public MyTextSizeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public MyTextSizeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.mytextsizeview, this);
		LogUtils.info(""+this.getChildCount());
		// Injection must follow inflate, because the annotated ids are looked up among the
		// inflated children, and it must come before clear, which uses them.
		IOCUtils.inject(this,this);

		clear();
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		image5.setOnClickListener(this);

	}

	/**
	 * 重置所有圆点和连线为未选中状态
	 */
	private void clear(){
		image1.setImageDrawable(getResources().getDrawable(R.mipmap.image_gray_dot));
		image2.setImageDrawable(getResources().getDrawable(R.mipmap.image_gray_dot));
		image3.setImageDrawable(getResources().getDrawable(R.mipmap.image_gray_dot));
		image4.setImageDrawable(getResources().getDrawable(R.mipmap.image_gray_dot));
		image5.setImageDrawable(getResources().getDrawable(R.mipmap.image_gray_dot));
		view1.setSelected(false);
		view2.setSelected(false);
		view3.setSelected(false);
		view4.setSelected(false);

	}

	@Override
	public void onClick(View v) {
		// The reported value equals the size passed to setselect; for example, tapping image3
		// selects and reports 18.
		switch (v.getId()){
			case R.id.image1:
				setselect(14);
				listener.postionclick(14);
				break;
			case R.id.image2:
				setselect(16);
				listener.postionclick(16);
				break;
			case R.id.image3:
				setselect(18);
				listener.postionclick(18);
				break;
			case R.id.image4:
				setselect(20);
				listener.postionclick(20);
				break;
			case R.id.image5:
				setselect(22);
				listener.postionclick(22);
				break;
			default:
				break;
		}
	}
	/**
	 * Takes a size value, not a position: only 14, 16, 18, 20 or 22 mark a dot, and any other
	 * value leaves all dots gray.
	 */
	public void setTextsize(int postion) {

		setselect(postion);

	}
	private void setselect(int image){
		// Cleared first so that picking a smaller size than before leaves no stale blue dots or
		// selected segments.
		clear();
		switch (image) {
			case 14:
				image1.setImageDrawable(getResources().getDrawable(R.mipmap.btn_slide_bar));
				break;
			case 16:
				image1.setImageDrawable(getResources().getDrawable(R.mipmap.image_blue_dot));
				view1.setSelected(true);
				image2.setImageDrawable(getResources().getDrawable(R.mipmap.btn_slide_bar));
				break;
			case 18:
				image1.setImageDrawable(getResources().getDrawable(R.mipmap.image_blue_dot));
				view1.setSelected(true);
				image2.setImageDrawable(getResources().getDrawable(R.mipmap.image_blue_dot));
				view2.setSelected(true);
				image3.setImageDrawable(getResources().getDrawable(R.mipmap.btn_slide_bar));
				break;
			case 20:
				image1.setImageDrawable(getResources().getDrawable(R.mipmap.image_blue_dot));
				view1.setSelected(true);
				image2.setImageDrawable(getResources().getDrawable(R.mipmap.image_blue_dot));
				view2.setSelected(true);
				image3.setImageDrawable(getResources().getDrawable(R.mipmap.image_blue_dot));
				view3.setSelected(true);
				image4.setImageDrawable(getResources().getDrawable(R.mipmap.btn_slide_bar));
				break;
			case 22:
				image1.setImageDrawable(getResources().getDrawable(R.mipmap.image_blue_dot));
				view1.setSelected(true);
				image2.setImageDrawable(getResources().getDrawable(R.mipmap.image_blue_dot));
				view2.setSelected(true);
				image3.setImageDrawable(getResources().getDrawable(R.mipmap.image_blue_dot));
				view3.setSelected(true);
				image4.setImageDrawable(getResources().getDrawable(R.mipmap.image_blue_dot));
				view4.setSelected(true);
				image5.setImageDrawable(getResources().getDrawable(R.mipmap.btn_slide_bar));
				break;
			default:
				break;
		}

	}
	public void setMyTextsizeviewListener(MyTextsizeviewListener mytextsizeviewListener){
		listener = mytextsizeviewListener;
	}
	public interface MyTextsizeviewListener{
		public  void postionclick(int Tag);
	}
}
