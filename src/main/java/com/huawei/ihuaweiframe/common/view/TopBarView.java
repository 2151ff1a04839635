/*
 * A title bar with left, center and right TextViews inflated from ihuawei_v_toptitle_large. The
 * constructor reads two styleable attributes by index: 0 shows the left back icon and defaults to
 * true, and 1 is the center text. On API 19–20 it also sizes a spacer to the status bar height.
 * The icon and text helpers for the left, center and right views go through toggleView, which
 * shows a view as hidden, text only or icon only. @OnClick methods send left and right taps to an
 * optional OnClickListener; without one, the left tap finishes the host Activity.
 */
package com.huawei.ihuaweiframe.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;

/*******************************************************************************
 * 
 * @Description：通用标题类
 *******************************************************************************/
public class TopBarView extends LinearLayout {

	@ViewInject(R.id.titleLeft)
	private TextView leftView;

	@ViewInject(R.id.titleCenter)
	private TextView centerView;

	@ViewInject(R.id.titleRight)
	private TextView rightView;

	@ViewInject(R.id.topview_padding)
	private TextView topviewPadding;

	/**
	 * Modes for toggleView; any other value leaves the view visible, unchanged, and logs a
	 * warning.
	 */
	protected static final int FLAG_TITLE_NONE = 0;
	protected static final int FLAG_TITLE_TEXT = 1;
	protected static final int FLAG_TITLE_IMG = 2;

	private Intent intent;
	private Context mContext;

	private OnClickListener mClickListener;

	public TopBarView(Context context) {
		this(context, null);

	}

	public TopBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		LayoutInflater.from(mContext).inflate(
				R.layout.ihuawei_v_toptitle_large, this);

		// Must follow the inflate so the bound ids exist, and must precede setAttribute, which
		// uses centerView and leftView.
		IOCUtils.inject(this);
		setAttribute(attrs);

		// API 19-20：标题顶部留出状态栏高度
		if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
			topviewPadding.setVisibility(View.VISIBLE);
			// The cast requires the spacer's parent in the layout to be a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topviewPadding
					.getLayoutParams();
			params.height = getStatusBarHeight(context);
			topviewPadding.setLayoutParams(params);
		}
	}

	/**
	 * Looks up the platform dimen by name; if it is not found the id is 0 and the method returns
	 * 0, so the spacer collapses.
	 */
	private int getStatusBarHeight(Context context) {
		int result = 0;
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen",
				"android");
		if (resourceId > 0) {
			result = resources.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	private void setAttribute(AttributeSet attrs) {
		// Attributes are read by position in the TopBarView styleable array, so the order of its
		// attrs fixes indices 0 and 1.
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
				R.styleable.TopBarView);
		// When attrs is null, as with new TopBarView(context), the default true applies and the
		// back icon is shown.
		boolean isLeftViewShow = typedArray.getBoolean(0, true);

		String centerViewText = typedArray.getString(1);
		
		centerView.setText(centerViewText);
		if (isLeftViewShow) {
			toggleLeftViewDefaul();
		} else {
			// Hiding by attribute only makes the view non-clickable; its visibility is not changed
			// here.
			leftView.setClickable(false);
		}
	}

	public OnClickListener getClickListener() {
		return mClickListener;
	}

	public void setClickListener(OnClickListener mClickListener) {
		this.mClickListener = mClickListener;
	}

	public void setTopTitle(String title) {
		centerView.setText(title);
		centerView.requestFocus();
		centerView.requestFocusFromTouch();
	}

	public TextView getLeftView() {
		return leftView;
	}

	public TextView getCenterView() {
		return centerView;
	}

	public TextView getRightView() {
		return rightView;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setRightViewColor(int color) {
		rightView.setTextColor(color);
	}

	/**
	 * With clickable false, taps on the right view no longer reach onRightClick until
	 * setRightFocusable turns it back on.
	 */
	public void setRightUnFocusable(int color) {
		rightView.setFocusable(false);
		rightView.setClickable(false);
		rightView.setTextColor(color);

	}

	public void setRightFocusable(int color) {
		rightView.setFocusable(true);
		rightView.setClickable(true);
		rightView.setTextColor(color);
	}

	public void setRightViewStyle(int style) {
		rightView.setTypeface(Typeface.DEFAULT, style);
	}

	@OnClick(R.id.titleLeft)
	public void onLeftClick(View view) {
		onLeftBtnClick(view);
	}

	@OnClick(R.id.titleRight)
	public void onRightClick(View view) {
		onRightBtnClick(view);
	}

	private void onRightBtnClick(View view) {
		if (mClickListener != null) {
			mClickListener.onRightBtnClick(view);
		}
	}

	/**
	 * A set listener replaces the default back behaviour completely.
	 */
	private void onLeftBtnClick(View view) {
		if (mClickListener != null) {
			mClickListener.onLeftBtnClick(view);
		} else {
			if (intent != null) {
				((Activity) mContext).setResult(123, intent);
			}
			((Activity) mContext).finish();
		}
	}

	public interface OnClickListener {
		public void onLeftBtnClick(View view);

		public void onRightBtnClick(View view);
	}

	/**
	 * Text mode clears all compound drawables, and icon mode clears the text. The icon goes on the
	 * right side for titleRight and on the left side for every other view, the center view
	 * included.
	 */
	protected void toggleView(TextView view, int flag, int resource, String text) {
		switch (flag) {
		case FLAG_TITLE_NONE:
			view.setVisibility(View.GONE);
			return;
		case FLAG_TITLE_TEXT:
			view.setVisibility(View.VISIBLE);
			view.setText(text);
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		case FLAG_TITLE_IMG:
			view.setVisibility(View.VISIBLE);
			view.setText(null);
			// Views are identified by id here, so a right view inflated under another id would get
			// its icon on the left.
			if (view.getId() == R.id.titleRight) {
				view.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
			} else {
				view.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
			}
			break;
		default:
			view.setVisibility(View.VISIBLE);
			LogUtils.warn("this flag invaild flag:" + flag);
			break;
		}
	}

	/**
	 * 设置自定义图片
	 * 
	 * @param titleView
	 * @param resource
	 */
	public void customeIconView(TextView titleView, int resource) {
		toggleView(titleView, FLAG_TITLE_IMG, resource, null);
	}

	/**
	 * 设置文字
	 * 
	 * @param titleView
	 * @param text
	 */
	public void customeStringView(TextView titleView, String text) {
		toggleView(titleView, FLAG_TITLE_TEXT, 0, text);
	}

	public void viewGone(TextView titleView) {
		toggleView(titleView, FLAG_TITLE_NONE, 0, null);
	}

	/**
	 * 设置左view
	 * 
	 * @param resource
	 */
	public void toggleLeftView(int resource) {
		customeIconView(getLeftView(), resource);
	}

	/**
	 * 设置左默认资源
	 */
	public void toggleLeftViewDefaul() {
		toggleLeftView(R.mipmap.btn_back_white);
	}

	/**
	 * 设置左文字
	 * 
	 * @param text
	 */
	public void toggleLeftView(String text) {
		customeStringView(getLeftView(), text);
	}

	/**
	 * 隐藏左view
	 */
	public void toggleLeftView() {
		viewGone(getLeftView());
	}

	/**
	 * 设置中文字view
	 * 
	 * @param title
	 */
	public void toggleCenterView(String title) {
		customeStringView(getCenterView(), title);
	}

	/**
	 * @param title
	 */
	public void toggleCenterView(CharSequence title) {
		// Unlike the String overload, this sets the text only and leaves visibility as it is; a
		// string literal argument resolves to the String overload.
		getCenterView().setText(title);
	}

	/**
	 * 设置中文字view
	 * 
	 * @param titleResId
	 */
	public void toggleCenterView(int titleResId) {
		// If the resource resolves to an empty string, the title is left as it was and an error is
		// logged.
		String title = mContext.getString(titleResId);
		if (title != null && !"".equals(title))
			toggleCenterView(title);
		else
			LogUtils.error("toggleCenterView Title is null");
	}

	/**
	 * 隐藏中view
	 */
	public void toggleCenterView() {
		viewGone(getCenterView());
	}

	/**
	 * 设置右view
	 * 
	 * @param resource
	 */
	public void toggleRightView(int resource) {
		customeIconView(getRightView(), resource);
	}

	/**
	 * Has the same effect as toggleRightView() with no arguments: the view is set to GONE.
	 */
	public void dismissRightView() {
		getRightView().setVisibility(View.GONE);
	}

	/**
	 * 设置右view
	 * 
	 * @param text
	 */
	public void toggleRightView(String text) {
		customeStringView(getRightView(), text);
	}

	/**
	 * 设置右view 颜色
	 * 
	 * @param color
	 */
	public void toggleRightColor(int color) {
		rightView.setTextColor(color);
	}

	/**
	 * 设置右view 颜色
	 * 
	 * @param color
	 */
	public void toggleRightSelectorColor(ColorStateList color) {
		rightView.setTextColor(color);
	}

	/**
	 * 设置右view背景
	 * 
	 * @param drawable
	 */
	public void toggleRightBackgroundSelector(Drawable drawable) {
		rightView.setBackgroundDrawable(drawable);
	}

	/**
	 * 隐藏右view
	 */
	public void toggleRightView() {
		viewGone(getRightView());
	}

	/**
	 * lefttext 宽自适应，高填满父布局
	 */
	public void setLeftWrapPerant() {
		// Replaces the left view's layout params entirely, so margins or weight from the layout
		// file are lost.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftView.setLayoutParams(params);
	}

}
