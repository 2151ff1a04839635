/*
 * A phone-binding screen: the user enters a number, asks for a six-digit code sent by SMS, types
 * it back, and on a match the number is returned to the caller as the result. onCreate fills the
 * zone code and number from intent extras and installs the listeners. The get-code click generates
 * the code, sends it and starts a one-second Timer that posts the remaining seconds to UIHandler,
 * which relabels the button on the main thread. The fields verification and phone are set only
 * when a code is requested and are read by save, so a code must be requested before saving.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.login.request.LoginHttpService;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.topBar_activity_binding_phone_title)
	private TopBarView topBar;
	@ViewInject(R.id.tv_activity_binding_phone_getVerification)
	private TextView getVerificationTV;

	@ViewInject(R.id.et_activity_binding_phone_phone)
	private EditText phoneET;
	@ViewInject(R.id.et_activity_binding_phone_verification)
	private EditText verificationET;

	@ViewInject(R.id.iv_phone_clear)
	private ImageView clearPhoneIv;
	@ViewInject(R.id.iv_verification_clear)
	private ImageView clearVerificationIv;

	@ViewInject(R.id.tv_zone_code)
	private TextView zoneCodeTv;

	private UIHandler handler;
	//环境变量
	private String environment;

	//验证码信息
	private String verification;
	//区号
	private String phoneTitle;
	//手机号
	private String phone;
	//倒计时秒数
	private int countdownSeconds;
	//倒计时计时器
	private Timer countdownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone);
		handler = new UIHandler(this);
		// The zone code is shown as given; it is read back from this view and prefixed to the
		// number when the SMS is sent.
		String zoneCode = getIntent().getStringExtra("zone_code");
		zoneCodeTv.setText(zoneCode);

		String phoneNum = getIntent().getStringExtra("phone");
		// With no prefilled number the get-code button starts disabled, and the phone text watcher
		// enables it once text appears.
		if (TextUtils.isEmpty(phoneNum)) {
			getVerificationTV.setEnabled(false);
		} else {
			clearPhoneIv.setVisibility(View.VISIBLE);
		}
		phoneET.setText(phoneNum);

		topBar.toggleRightView(getString(R.string.me_fragment_edit_resume_save));
		ColorStateList csl = getResources().getColorStateList(R.color.me_text_color_selector);
		topBar.toggleRightSelectorColor(csl);

		// The environment string is passed to the SMS request, and in "uat" the code message is
		// also shown as a toast.
		if (CommonUtil.inProduceModel(context)) {
			// 生产环境
			environment = "pro";
		} else {
			// 开发测试环境
			environment = "uat";
		}

		setListener();

		//光标设置
		Editable etext = phoneET.getText();
		// Places the cursor after the prefilled number.
		if(etext instanceof Spannable) {
			Spannable spanText = etext;
			if (spanText != null) {
				Selection.setSelection(spanText, etext.length());
			}
		}
	}

	private void setListener() {
		clearPhoneIv.setOnClickListener(this);
		clearVerificationIv.setOnClickListener(this);

		phoneET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					// While a countdown is running (seconds above zero), typing does not re-enable
					// the button; UIHandler re-enables it when the countdown ends.
					if (countdownSeconds <= 0) {
						BindingPhoneActivity.this.getVerificationTV.setEnabled(true);
					}
					BindingPhoneActivity.this.clearPhoneIv.setVisibility(View.VISIBLE);
				} else {
					BindingPhoneActivity.this.getVerificationTV.setEnabled(false);
					BindingPhoneActivity.this.clearPhoneIv.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		verificationET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {
					clearVerificationIv.setVisibility(View.INVISIBLE);
				} else {
					clearVerificationIv.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		topBar.setClickListener(new TopBarView.OnClickListener() {
			@Override
			public void onRightBtnClick(View v) {
				save();
			}

			@Override
			public void onLeftBtnClick(View v) {
				PublicUtil.hidenSoftInput(BindingPhoneActivity.this, phoneET);
				PublicUtil.hidenSoftInput(BindingPhoneActivity.this, verificationET);
				BindingPhoneActivity.this.finish();
			}
		});
	}

	/**
	 * Static, and holding the activity only weakly, so queued messages do not keep a finished
	 * activity alive; created in onCreate, it handles messages on the main thread.
	 */
	static class UIHandler extends Handler{
		private WeakReference<BindingPhoneActivity> self;
		public UIHandler(BindingPhoneActivity activity){
			self = new WeakReference<BindingPhoneActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// obj carries the boxed seconds value posted by the timer task.
			int s = (int) msg.obj;
			BindingPhoneActivity bpa = self.get();
			// 页面已被回收时不再更新
			if (bpa == null) {
				return;
			}

			// A negative value marks the end: starting from 60 the task posts 60, 59, …, 0, -1,
			// and at -1 the original label returns and the button is enabled if a number is
			// present.
			if (s < 0) {
				String phoneNum = bpa.phoneET.getText().toString().trim();
				if (!TextUtils.isEmpty(phoneNum)) {
					bpa.getVerificationTV.setEnabled(true);
				}
				//时间到时使按钮字样恢复
				bpa.getVerificationTV.setText(bpa.getString(R.string.str_idcodeactivity_label_get_code));
			} else {
				// For example s = 42 shows "42" followed by the re-get label.
				bpa.getVerificationTV.setText(s + bpa.getString(R.string.str_bankinfoactivity_lable_reget));
			}

		}
	}

	/**
	 * 发送验证码与验证码时效设置
	 */
	private void getVerificationMessage(){
		// The six-digit code is kept for comparison in save.
		verification = PublicUtil.getVerification(6);
		phoneTitle = zoneCodeTv.getText().toString().trim();
		phone = phoneET.getText().toString().trim();

		String info = String.format(getString(R.string.identifying_code_info), verification);
		// The SMS goes out only for a non-empty number, but the button is disabled and the
		// countdown starts either way.
		if (testPhone(phone)) {
			if("uat".equals(environment)) {
				ToastUtils.showToast(info);
			}
			LoginHttpService.sendVerificationMessage(context, null, environment, "sendSmsService", phoneTitle + phone, info);
		}

		getVerificationTV.setEnabled(false);

		//验证码倒计时
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownSeconds = 60;
		final Timer t = new Timer();
		countdownTimer = t;
		// Runs at once and then every 1000 ms on the Timer's own thread, hence UI work goes
		// through the handler; after posting -1 it cancels itself and leaves the counter at -2.
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				Message m = new Message();
				m.obj = countdownSeconds;
				handler.sendMessage(m);

				if (countdownSeconds < 0){
					t.cancel();
				}
				countdownSeconds--;
			}
		}, 0, 1000);
	}

	/**
	 * 验证手机号码是否为空
	 */
	private boolean  testPhone(String phone){
		// An empty number shows a toast and yields false.
		boolean b = true;
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(getString(R.string.str_bankinfoactivity_lable_phone_null));
			b = false;
		}
		return b;
	}

	/**
	 * 校验验证码并返回手机号
	 */
	private void save(){
		// Not trimmed, unlike the stored number, so spaces around it count as a changed number at
		// the comparison below.
		String phoneNum = phoneET.getText().toString();
		String text = verificationET.getText().toString().trim();
		if (testPhone(phoneNum)) {
			if (TextUtils.isEmpty(text)) {
				ToastUtils.showToast(getString(R.string.str_bankinfoactivity_lable_code_null));
			} else {
				// The number must equal the one the code was sent to; before any code is requested
				// phone is null, so this shows the changed-number toast.
				if(!phoneNum.equals(phone)) {
					ToastUtils.showToast(getString(R.string.str_bankinfoactivity_lable_phone_changed));
				} else {
					if (verification.equals(text)) {
						PublicUtil.hidenSoftInput(this, phoneET);
						PublicUtil.hidenSoftInput(this, verificationET);
						// The result reuses the launching intent with "phone_number" added.
						Intent i = getIntent();
						i.putExtra("phone_number", phone);
						setResult(Activity.RESULT_OK, i);
						finish();
					} else {
						ToastUtils.showToast(getString(R.string.str_bankinfoactivity_lable_code_error));
					}
				}
			}
		}
	}

	/**
	 * The get-code button is bound through the annotation; the two clear icons use onClick
	 * instead.
	 */
	@OnClick(R.id.tv_activity_binding_phone_getVerification)
	public void doClick(View v){
		switch (v.getId()) {
			case R.id.tv_activity_binding_phone_getVerification:
				getVerificationMessage();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_phone_clear:
				phoneET.getText().clear();
				break;
			case R.id.iv_verification_clear:
				verificationET.getText().clear();
				break;
		}
	}
}
