/*
 * Shows a popup of tappable rows and reports which one was tapped to a PopupwindowOnClickListnear
 * as an index from 0 to 3. The constructor inflates news_infopopupwindow, injects its views, and
 * registers itself as the click listener on every direct LinearLayout child of the root. onClick
 * maps row ids to indices, plays a scale animation on the first two icons, and for the fourth row
 * toggles issun and its label. onClick calls the listener without a null check, so
 * setOnClickChangedListener must come before the popup can be tapped.
 */
package com.huawei.ihuaweiframe.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;

/*****************************************************************************
 * 
 * @Description ：用于【新闻详情】中“更多”点击弹出的popupwindow
 ****************************************************************************/
public class MoreSetPopupwindow extends PopupWindow implements View.OnClickListener {

	private Context context;
	/**
	 * Each animated icon gets its own instance, both loaded from the scaleto_big resource.
	 */
	private Animation animationattation;
	private Animation newsanimationlike;

	@ViewInject(R.id.like_linearlayout_image)
	private ImageView likeLinearlayoutImage;

	@ViewInject(R.id.attention_linearlayout_image)
	private ImageView attentionLinearlayoutImage;

	@ViewInject(R.id.light_textview)
	private TextView lightTextview;

	PopupwindowOnClickListnear listener;

	/**
	 * Starts false, so the first tap on the fourth row sets it true and the label switches to the
	 * day string.
	 */
	private boolean issun;

	public MoreSetPopupwindow(Context context) {
		this(context, null);
	}

	public MoreSetPopupwindow(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoreSetPopupwindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		animationattation = AnimationUtils.loadAnimation(context,
				R.anim.scaleto_big);
		newsanimationlike = AnimationUtils.loadAnimation(context,
				R.anim.scaleto_big);

		View view = LayoutInflater.from(context).inflate(
				R.layout.news_infopopupwindow, null);
		LinearLayout layout = (LinearLayout) view;
		// The popup is not a View, so the fields are bound from the inflated root that is passed
		// in.
		IOCUtils.inject(this, view);
		// Only direct LinearLayout children get this listener; their ids must match the case
		// labels in onClick, and other ids fall to default.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View v = layout.getChildAt(i);
			if (v instanceof LinearLayout) {
				v.setOnClickListener(this);
			}
		}

		setContentView(view);
		// 200 dp is converted to pixels; at a density of 3.0 this gives 600 px.
		setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				200, context.getResources().getDisplayMetrics()));
		// 设置Popupwindow的高度
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置Popupwindow的背景
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.zpopupwindow));
		// 设置Popupwindow外部可点击
		setOutsideTouchable(true);
		// 获取焦点
		setFocusable(true);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.like_linearlayout:
			likeLinearlayoutImage.startAnimation(newsanimationlike);
			listener.clickPostion(0);
			break;
		case R.id.attention_linearlayout:
			attentionLinearlayoutImage.startAnimation(animationattation);
			listener.clickPostion(1);
			break;
		case R.id.settextsize_linearlayout:
			listener.clickPostion(2);
			break;

		case R.id.sunimage_linearlayout:
			listener.clickPostion(3);
			issun = !issun;

			setLightText();

			break;
		default:
			break;

		}
	}

	/**
	 * 设置收藏状态 ：true为亮色，false为暗色
	 * 
	 */
	public void setIscolection(boolean iscolection) {
		attentionLinearlayoutImage.setSelected(iscolection);
	}

	/**
	 * 设置b评状态 ：true为亮色，false为暗色
	 * 
	 * @param istips
	 */
	public void setIstips(boolean istips) {
		likeLinearlayoutImage.setSelected(istips);
	}

	public void showMyAtLocation(View view, int hight) {
		// The anchor view supplies the window; hight is the y offset from the bottom edge, and the
		// popup is aligned to the right.
		showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, hight);
	}

	/***
	 * 显示文字的变化
	 */
	private void setLightText() {
		// The night string shows while issun is false and the day string once it is true.
		if (!issun) {
			lightTextview
					.setText(context.getString(R.string.str_moresetpopupwindow_night));
		} else {
			this.lightTextview
					.setText(context.getString(R.string.str_moresetpopupwindow_day));
		}
	}

	public interface PopupwindowOnClickListnear {
		void clickPostion(int pos);
	}

	public void setOnClickChangedListener(PopupwindowOnClickListnear listener) {
		this.listener = listener;
	}
}
