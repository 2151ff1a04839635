/*
 * Confirmation dialog with a message, OK and cancel buttons and a checkbox, all inflated from
 * common_dialog. By default both buttons only dismiss; setOKListener and setCancleListener replace
 * that behaviour, so a custom listener must dismiss the dialog itself if that is wanted. dismiss
 * and cancel both run clearCache, which blanks the message and restores the default listeners. The
 * message and custom listeners therefore last for one showing only and must be set again before
 * each show.
 */
package com.huawei.ihuaweiframe.common.others;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

/**
 * 通用提示对话框
 */
public class CommonDialog extends Dialog {
	private Context context;
	private TextView messageTV;
	private Button okBTCommon;
	private Button cancleBTCommon;
	private CheckBox cbExitCommon;

	public CommonDialog(Context context) {
		// Uses login_dialog as the default theme.
		this(context, R.style.login_dialog);
	}

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initDialog();
	}

	private void initDialog() {
		View view = View.inflate(context, R.layout.common_dialog, null);
		messageTV = (TextView) view.findViewById(R.id.message);
		cancleBTCommon = (Button) view.findViewById(R.id.cancle);
		okBTCommon = (Button) view.findViewById(R.id.ok);
		cbExitCommon = (CheckBox) view.findViewById(R.id.cbExit);

		cancleBTCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonDialog.this.dismiss();
			}
		});

		okBTCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonDialog.this.dismiss();
			}
		});
		setContentView(view);
	}

	/**
	 * 确定键监听器
	 * 
	 * @param listener
	 */
	public void setOKListener(View.OnClickListener listener) {
		// Replaces the default dismiss listener, so the dialog stays open unless the listener
		// closes it.
		okBTCommon.setOnClickListener(listener);
	}

	/**
	 * 取消键监听器
	 * 
	 * @param listener
	 */
	public void setCancleListener(View.OnClickListener listener) {
		cancleBTCommon.setOnClickListener(listener);
	}

	/**
	 * 设置显示消息
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		messageTV.setText(message);
	}

	/**
	 * 取消对话框显示
	 */
	@Override
	public void cancel() {
		super.cancel();
		clearCache();
	}

	/**
	 * Restores the state of a fresh dialog: an empty message and both buttons only dismissing.
	 */
	private void clearCache() {
		messageTV.setText("");
		okBTCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonDialog.this.dismiss();
			}
		});
		cancleBTCommon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonDialog.this.dismiss();
			}
		});
	}

	/**
	 * 隐藏对话框显示
	 */
	@Override
	public void dismiss() {
		// Runs before super.dismiss, so the message and listeners are already reset when the
		// window closes.
		clearCache();
		super.dismiss();
	}

	public TextView getMessageTV() {
		return messageTV;
	}

	/**
	 * Replaces only the stored reference; the inflated content view is unchanged, so later calls
	 * act on the given view.
	 */
	public void setMessageTV(TextView messageTV) {
		this.messageTV = messageTV;
	}

	public Button getCancleBT() {
		return cancleBTCommon;
	}

	public void setCancleBT(Button cancleBT) {
		this.cancleBTCommon = cancleBT;
	}

	public Button getOkBT() {
		return okBTCommon;
	}

	public void setOkBT(Button okBT) {
		this.okBTCommon = okBT;
	}

	public CheckBox getCbExit() {
		return cbExitCommon;
	}

	public void setCbExit(CheckBox cbExit) {
		this.cbExitCommon = cbExit;
	}

}
