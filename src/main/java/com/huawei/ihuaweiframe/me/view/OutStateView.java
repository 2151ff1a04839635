/*
 * A four-step horizontal progress indicator: each step has an icon and a label, and three
 * connector views sit between the steps. Callers advance it through setFirstSate, setSecondState,
 * setThirdState and setFourthState, which swap icons, darken labels and mark connectors selected.
 * Tapping a step's icon or label reports its index, 0 to 3, to one listener. Nothing here clears a
 * selection or restores a label colour, so within one instance the display only moves forward.
 */
package com.huawei.ihuaweiframe.me.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

public class OutStateView extends LinearLayout implements View.OnClickListener {

	private ImageView imgPreOutState;
	private ImageView imgHandleOutState;
	private ImageView imgTryOutState;
	private ImageView imgTrainOutState;

	private View view1OutState;
	private View view2OutState;
	private View view3OutState;

	private TextView preTVOutState;
	private TextView handleTVOutState;
	private TextView tryTVOutState;
	private TextView trainTVOutState;

	// 状态点击监听
	public OnOutStateClickListener onOutStateClickListener;

	public OutStateView(Context context) {
		this(context, null);
	}

	public OutStateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OutStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.other_state_view, this);
		initView();

		// The icon and label of every step share this one listener; onClick tells them apart by
		// view id.
		imgPreOutState.setOnClickListener(this);
		imgHandleOutState.setOnClickListener(this);
		imgTryOutState.setOnClickListener(this);
		imgTrainOutState.setOnClickListener(this);

		preTVOutState.setOnClickListener(this);
		handleTVOutState.setOnClickListener(this);
		tryTVOutState.setOnClickListener(this);
		trainTVOutState.setOnClickListener(this);
	}

	/**
	 * 0 and 1 pick the two icon variants for step one; any other value changes nothing. Step one
	 * has no connector before it, so the three-argument setStateTrue is used.
	 */
	public void setFirstSate(int i) {
		switch (i) {
		case 0:
			setStateTrue(imgPreOutState, preTVOutState, R.mipmap.ico_doing);
			break;
		case 1:
			setStateTrue(imgPreOutState, preTVOutState, R.mipmap.ico_hi_sel);
			break;
		}
	}

	/**
	 * Also selects view1, the connector leading into step two; values other than 0 or 1 are
	 * ignored.
	 */
	public void setSecondState(int i) {
		switch (i) {
		case 0:
			setStateTrue(view1OutState, imgHandleOutState, handleTVOutState,
					R.mipmap.ico_doing);
			break;
		case 1:
			setStateTrue(view1OutState, imgHandleOutState, handleTVOutState,
					R.mipmap.ico_info);
			break;
		}
	}

	public void setThirdState(int i) {
		switch (i) {
		case 0:
			setStateTrue(view2OutState, imgTryOutState, tryTVOutState,
					R.mipmap.ico_doing);
			break;
		case 1:
			setStateTrue(view2OutState, imgTryOutState, tryTVOutState,
					R.mipmap.ico_photo_sel);
			break;
		}
	}

	/**
	 * Takes no argument: the last step always gets the completion icon and selects view3.
	 */
	public void setFourthState() {
		setStateTrue(view3OutState, imgTrainOutState, trainTVOutState,
				R.mipmap.ico_complete_sel);
	}

	private void setStateTrue(ImageView iv, TextView tv, int id) {
		iv.setImageDrawable(getResources().getDrawable(id));
		// Labels only ever get this dark colour here; their colour before a step is set comes from
		// the layout.
		tv.setTextColor(Color.parseColor("#212121"));
	}

	private void setStateTrue(View view, ImageView iv, TextView tv, int id) {
		view.setSelected(true);
		setStateTrue(iv, tv, id);
	}

	// 初始化view
	private void initView() {
		imgPreOutState = (ImageView) findViewById(R.id.iv_pre);
		imgHandleOutState = (ImageView) findViewById(R.id.iv_handle);
		imgTryOutState = (ImageView) findViewById(R.id.iv_try);
		imgTrainOutState = (ImageView) findViewById(R.id.iv_train);

		view1OutState = findViewById(R.id.view1);
		view2OutState = findViewById(R.id.view2);
		view3OutState = findViewById(R.id.view3);

		preTVOutState = (TextView) findViewById(R.id.tv_pre);
		handleTVOutState = (TextView) findViewById(R.id.tv_handle);
		tryTVOutState = (TextView) findViewById(R.id.tv_try);
		trainTVOutState = (TextView) findViewById(R.id.tv_train);

	}

	// 点击响应控件
	@Override
	public void onClick(View v) {
		// Example: a tap on either tv_try or iv_try reports index 2.
		switch (v.getId()) {
		case R.id.tv_pre:
		case R.id.iv_pre:
			onOutStateClickListener.onStateClick(0);
			break;
		case R.id.tv_handle:
		case R.id.iv_handle:
			onOutStateClickListener.onStateClick(1);
			break;
		case R.id.tv_try:
		case R.id.iv_try:
			onOutStateClickListener.onStateClick(2);
			break;
		case R.id.tv_train:
		case R.id.iv_train:
			onOutStateClickListener.onStateClick(3);
			break;

		}
	}

	/**
	 * 设置点击监听
	 * 
	 * @param onOutStateClickListener
	 */
	public void setOnStateClickListener(
			OnOutStateClickListener onOutStateClickListener) {
		this.onOutStateClickListener = onOutStateClickListener;
	}

	/**
	 * 点击回调
	 * 
	 * 
	 */
	public interface OnOutStateClickListener {

		/**
		 * 点击回调，index为被点击状态的序号(0-3)
		 * 
		 * @param index
		 */
		public void onStateClick(int index);
	}
}
