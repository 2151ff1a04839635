/*
 * A dialog showing a code image with a head image, a name, a place and a display line, and
 * forwarding taps on the code area to one callback. Its views are looked up only in onCreate, so
 * the setters and getImgHead work only after the dialog has been created, as when it is first
 * shown.
 */
package com.huawei.ihuaweiframe.me.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

public class MeCodeDialog extends Dialog {
	private ImageView imgCode;
	private RelativeLayout layoutCode;
	private ImageView imgHead;
	private TextView nameTV;
	private TextView palceTV;
	private TextView showTV;
	private OnMyClickListener onMyClickListener;

	public MeCodeDialog(Context context) {
		// Defaults to the send_dialog theme.
		this(context, R.style.send_dialog);
	}

	public MeCodeDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_dialog);
		imgHead = (ImageView) findViewById(R.id.img_head);
		nameTV = (TextView) findViewById(R.id.tv_Name);
		palceTV = (TextView) findViewById(R.id.tv_place);
		showTV = (TextView) findViewById(R.id.tv_show);
		imgCode = (ImageView) findViewById(R.id.iv_code);
		layoutCode = (RelativeLayout) findViewById(R.id.rl_me_code);
		layoutCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback field is read at tap time, so it may be set before or after
				// onCreate but has to be set before the first tap.
				onMyClickListener.onMyClick();
			}
		});
	}

	public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
		this.onMyClickListener = onMyClickListener;
	}

	/**
	 * 设置二维码图像
	 *
	 * @param bitmap
	 */
	public void setImageCode(Bitmap bitmap) {
		imgCode.setImageBitmap(bitmap);
	}

	/**
	 * Hands out the head ImageView so callers can load the image themselves; it is null until
	 * onCreate has run.
	 */
	public ImageView getImgHead() {
		return imgHead;
	}

	/**
	 * 设置用户姓名
	 *
	 * @param name
	 */
	public void setName(String name) {
		nameTV.setText(name);
	}

	/**
	 * 设置用户所在地点
	 *
	 * @param place
	 */
	public void setPlace(String place) {
		palceTV.setText(place);
	}

	/**
	 * 设置展示语
	 *
	 * @param show
	 */
	public void setShow(String show) {
		showTV.setText(show);
	}

	/**
	 * 点击接口
	 */
	public interface OnMyClickListener {
		void onMyClick();
	}

}
