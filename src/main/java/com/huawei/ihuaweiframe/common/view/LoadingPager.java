/*
 * Switches a full-size overlay between a spinning loading indicator, several message states and
 * hidden, following the life of one request. beginRequest shows the loading block and starts the
 * animation. endRequest hides the whole pager and sets the isComplete latch; after that,
 * beginRequest and every show method do nothing until setComplete(false) clears it.
 * showExceptionInfo and showEmptyInfoWithRetry arm isClickAble so that one tap anywhere on the
 * pager calls the RetryListener; every other state disarms it. Child views come from
 * ihuawei_v_loading and are bound by IOCUtils.inject.
 */
package com.huawei.ihuaweiframe.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;

/*******************************************************************************
 * 
 * @Description：加载状态view定义
 *******************************************************************************/
public class LoadingPager extends FrameLayout {

	/**
	 * Spinner block; it is visible only from beginRequest until the next state call.
	 */
	@ViewInject(R.id.linearLoading)
	private LinearLayout linearLoading;

	@ViewInject(R.id.linearMsg)
	private LinearLayout linearMsg;

	@ViewInject(R.id.notifyInfo)
	private TextView notifyInfo;

	@ViewInject(R.id.exceptionimg)
	private ImageView exceptionimg;

	@ViewInject(R.id.nodata_Retry)
	private TextView nodataRetry;

	@ViewInject(R.id.iv_load)
	private ImageView ivLoad;

	@ViewInject(R.id.tvRetry)
	private TextView tvRetry;

	@ViewInject(R.id.tv_no_data)
	private TextView tvNoData;

	private View view;

	private Animation animation;

	private RetryListener retryListener;
	
	//是否已经完成
	private boolean isComplete = false;
	// 是否可以点击
	private boolean isClickAble = false;

	public interface RetryListener {
		public void retry();
	}

	public LoadingPager(Context context) {
		super(context);
		init(context);
	}

	public LoadingPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Loaded before the edit-mode return; in the layout editor nothing is inflated and no
		// fields are injected.
		animation = AnimationUtils.loadAnimation(getContext(),R.anim.loading_progress);
		if (isInEditMode())
			return;
		// With a non-null root, inflate attaches the layout to this pager and returns the pager
		// itself, so the click listener below covers the whole pager.
		view = LayoutInflater.from(context).inflate(R.layout.ihuawei_v_loading, this);
	    view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Retry fires once per armed state. The flag is cleared before retry() runs,
					// so further taps do nothing until showExceptionInfo or showEmptyInfoWithRetry arms it
					// again.
					if(isClickAble){
						isClickAble = false;
						if(retryListener != null){
							retryListener.retry();
						}
					}
				}
			});
		// Runs after inflation so the ids it binds already exist as children.
		IOCUtils.inject(this);
	}

	private void startAnimation() {
		ivLoad.startAnimation(animation);
	}

	private void stopAnimation() {
		ivLoad.clearAnimation();
	}
	public void beginRequest() {
		// After endRequest this is a no-op, so a late beginRequest cannot bring a finished pager
		// back.
		if(!isComplete){
			this.exceptionimg.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
			this.linearLoading.setVisibility(View.VISIBLE);
			this.linearMsg.setVisibility(View.GONE);
			this.tvRetry.setVisibility(View.GONE);
			this.tvNoData.setVisibility(View.GONE);
			this.nodataRetry.setVisibility(View.GONE);
			// Disarms retry while loading, so taps during a request start no second one.
			isClickAble = false;
			startAnimation();
		}
	}

	public void endRequest() {
		if(!isComplete) {
			stopAnimation();
			// Sets the latch that every show method checks; only setComplete(false) clears it.
			isComplete = true;
			this.linearLoading.setVisibility(View.GONE);
			this.tvRetry.setVisibility(View.GONE);
			this.linearMsg.setVisibility(View.VISIBLE);
			this.setVisibility(View.GONE);
			this.nodataRetry.setVisibility(View.GONE);
		}
	}

	public void showExceptionInfo() {
		if(!isComplete){
			stopAnimation();
			this.setVisibility(View.VISIBLE);
			this.linearLoading.setVisibility(View.GONE);
			this.linearMsg.setVisibility(View.VISIBLE);
			this.tvRetry.setVisibility(View.VISIBLE);
			// The text comes from the application context, not from this view's context.
			this.notifyInfo.setText(App.getContext().getResources().getString(R.string.loading_exception));
			this.exceptionimg.setVisibility(View.VISIBLE);
			this.tvNoData.setVisibility(View.GONE);
			this.nodataRetry.setVisibility(View.GONE);
			// Arms one retry; the click handler clears the flag before calling the listener.
			isClickAble = true;
		}
	}

	public void showNoAccessInfo() {
		if(!isComplete){
			stopAnimation();
			this.setVisibility(View.VISIBLE);
			this.linearLoading.setVisibility(View.GONE);
			this.linearMsg.setVisibility(View.VISIBLE);
			this.tvRetry.setVisibility(View.GONE);
			this.notifyInfo.setText(App.getContext().getResources().getString(R.string.loading_no_limits));
			this.exceptionimg.setVisibility(View.VISIBLE);
			this.tvNoData.setVisibility(View.GONE);
			this.nodataRetry.setVisibility(View.GONE);
			isClickAble = false;
		}
	}

	public void showNotExistsInfo() {
		if(!isComplete){
			stopAnimation();
			this.setVisibility(View.VISIBLE);
			this.linearLoading.setVisibility(View.GONE);
			this.linearMsg.setVisibility(View.VISIBLE);
			this.tvRetry.setVisibility(View.GONE);
			this.notifyInfo.setText(App.getContext().getResources().getString(R.string.loading_not_exists));
			this.exceptionimg.setVisibility(View.VISIBLE);
			this.tvNoData.setVisibility(View.GONE);
			this.nodataRetry.setVisibility(View.GONE);
			isClickAble = false;
		}
	}

	/**
	 * The only way to reuse the pager after endRequest: for example, setComplete(false) then
	 * beginRequest shows the spinner again.
	 */
	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	/**
	 * The text of tvNoData is not set here, so it keeps whatever it last held, such as a message
	 * from showEnptyUserInfo.
	 */
	public void showEnptyInfo() {
		if(!isComplete){
			stopAnimation();
			this.setVisibility(View.VISIBLE);
			this.linearLoading.setVisibility(View.GONE);
			this.linearMsg.setVisibility(View.GONE);
			this.tvRetry.setVisibility(View.GONE);
			this.tvNoData.setVisibility(View.VISIBLE);
			this.nodataRetry.setVisibility(View.GONE);
			isClickAble = false;
			this.exceptionimg.setVisibility(View.VISIBLE);
		}
	}

	public void showEmptyInfoWithRetry() {
		if(!isComplete){
			stopAnimation();
			this.setVisibility(View.VISIBLE);
			this.linearLoading.setVisibility(View.GONE);
			this.linearMsg.setVisibility(View.GONE);
			this.tvRetry.setVisibility(View.GONE);
			this.tvNoData.setVisibility(View.VISIBLE);
			this.exceptionimg.setVisibility(View.VISIBLE);
			// Resets the text, so a message left by showEnptyUserInfo is replaced.
			this.tvNoData.setText(getContext().getString(
					R.string.str_loadingpager_no_data));
			this.nodataRetry.setVisibility(View.VISIBLE);
			isClickAble = true;
		}
	}
	/**
	 * Shows the caller's message in the no-data text with retry disarmed.
	 */
	public void showEnptyUserInfo(String errorMsg) {
		if(!isComplete){
			stopAnimation();
			this.setVisibility(View.VISIBLE);
			this.linearLoading.setVisibility(View.GONE);
			this.linearMsg.setVisibility(View.GONE);
			this.tvRetry.setVisibility(View.GONE);
			this.tvNoData.setVisibility(View.VISIBLE);
			this.exceptionimg.setVisibility(View.VISIBLE);
			this.tvNoData.setText(errorMsg);
			this.nodataRetry.setVisibility(View.GONE);
			isClickAble = false;
		}
	}
	/**
	 * The listener may be null; a tap still clears isClickAble but then calls nothing.
	 */
	public void setRetryListener(RetryListener listener) {
		this.retryListener = listener;
	}

}
