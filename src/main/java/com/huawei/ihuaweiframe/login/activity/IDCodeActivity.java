/*
 * Verifies the phone number entered on RegisterActivity and then either registers or logs in. On
 * creation it makes a code, sends it by SMS through LoginHttpService and starts a 60-second
 * countdown before a resend is allowed. When the typed code matches, login mode first asks whether
 * the user exists and then logs in, while register mode registers the user and then logs in. All
 * requests share one callback, and the callback tells them apart by comparing the finished feature
 * id with the stored Feature handles. A successful login stores the user key, uid and first mask
 * entry, then opens the home screen or an upgrade dialog. The phone number, country and password
 * come from static fields on RegisterActivity.
 */
package com.huawei.ihuaweiframe.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.Result;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.util.JMessageLoginManager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.adapter.ZTextWatcher;
import com.huawei.ihuaweiframe.login.request.LoginHttpService;
import com.huawei.ihuaweiframe.login.service.UpdateUtils;
import com.huawei.ihuaweiframe.login.view.LoginDialog;
import com.huawei.ihuaweiframe.login.view.LoginItem;
import com.huawei.ihuaweiframe.login.view.LoginTopBar;
import com.huawei.ihuaweimodel.login.entity.GetUserKeyEntity;
import com.huawei.ihuaweimodel.login.entity.LoginData;
import com.huawei.ihuaweimodel.login.entity.MaskData;
import com.huawei.ihuaweimodel.login.entity.RegisterEntity;

import java.util.List;

public class IDCodeActivity extends BaseActivity {

	@ViewInject(R.id.loginTopBar)
	private LoginTopBar loginTopBar;
	@ViewInject(R.id.tv_RegetVerification)
	private TextView tvRegetVerification;
	/**
	 * Keeps the resend link disabled while it counts down. onDestroy cancels it.
	 */
	private MyCountDownTimer timer;
	@ViewInject(R.id.btNext)
	private Button btNext;
	@ViewInject(R.id.tv_phonenumber)
	private TextView tvPhoneNumber;
	@ViewInject(R.id.idcode_item)
	private LoginItem loginItem;
	/**
	 * The code most recently sent. next compares the typed text with it exactly, and each resend
	 * replaces it, so an earlier code stops matching.
	 */
	private String verification;
	/**
	 * Starts as true so the Next button is disabled until something is typed.
	 */
	private boolean isIDCodeEmpty=true;
	private boolean isverificationlogin;
	private String environment;
	private LoadingDialog loadingDialog;
	/**
	 * Handles returned by LoginHttpService. They stay null until their request is made, which is
	 * why every callback check tests for null before comparing ids.
	 */
	private Feature<Result<GetUserKeyEntity>> featureLogin;
	private Feature<ResultForJob<RegisterEntity>> featureRegister;
	private Feature<ResultForJob<String>> featureUserExist;
	/**
	 * Set once registration reports that the number is already registered. recordLoginMessage then
	 * skips storing the password.
	 */
	private boolean isAlreadRegisted;

	/**
	 * Every success and failure helper checks its own feature id, so only the helper for the
	 * request that finished does anything.
	 */
	private ResultCallback callBack=new ResultCallback() {

		@Override
		public void onSuccess(int featureId) {

			// The dialog is dismissed before the helpers run, because successFeatureUserExist may
			// call login, which shows it again with a new message.
			loadingDialog.dismiss();
			successFeatureLogin(featureId);
			successFeatureRegister(featureId);
			successFeatureUserExist(featureId);
		
		}

		@Override
		public void onFail(int featureId, String message, Exception exception) {

			loadingDialog.dismiss();
			// A failed login only shows the server message as a toast. Failures of register and
			// user-exist requests open a dialog instead.
			if(featureLogin!=null&&featureLogin.getId()==featureId)
				ToastUtils.showToast(message);
			failFeatureRegist(featureId, message);
			failFeatureUserExist(featureId, message);

		}

		private void failFeatureUserExist(int featureId, String message) {
			if(featureUserExist!=null&&featureUserExist.getId()==featureId)
			showLoginDialog(getString(R.string.str_idcodeactivity_label_login_failed), message, null);
		}

		private void failFeatureRegist(int featureId, String message) {
			if(featureRegister!=null&&featureRegister.getId()==featureId)
			showLoginDialog(getString(R.string.str_idcodeactivity_regist_failed),message, null);
		}};
	/**
	 * At most one LoginDialog is open at a time, because showLoginDialog dismisses the previous
	 * one first.
	 */
	private LoginDialog dialog=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_idcode);
		// Order matters: the mode and environment are read first, because initLoadingDialog uses
		// the mode and initVerification uses the environment.
		initModeTopBarAndEnvironment();
		initLoadingDialog();
		initVerification();
		initView();
		handleButton();
		startTimer();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void initModeTopBarAndEnvironment() {
		isverificationlogin = getIntent().getBooleanExtra("isverificationlogin", false);
		if(validateSDKVersion()){
			loginTopBar.setPadding(0, PublicUtil.getStatusBarHeight(this), 0, 0);
		}
		// Only "pro" and "uat" are ever chosen. The value goes into the user-exist and register
		// requests and decides whether codes are also toasted.
		if(CommonUtil.inProduceModel(context)){
		environment = "pro";
		}else{
			environment="uat";
		}

		
	}

	private boolean validateSDKVersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
				Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	}

	private void initView() {
		tvPhoneNumber.setText(RegisterActivity.countrycode + "  " + RegisterActivity.phonenumber);
		loginItem.getEtMid().addTextChangedListener(new ZTextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field disables Next again, so clearing the input turns the button off.
				isIDCodeEmpty=s.length()==0;
				handleButton();
			}
		});
	}

	private void startTimer() {
		// Runs for 60000 ms and ticks every 1000 ms. onTick shows whole seconds, so 45500 ms left
		// shows as 45.
		timer=new MyCountDownTimer(60000, 1000) ;
		timer.start();
	}

	private void initLoadingDialog() {
		loadingDialog=new LoadingDialog(this);
		// Picks the logging-in or registering message from the mode.
		loadingDialog.setMessage(isverificationlogin?getString(R.string.str_idcodeactivity_logining):getString(R.string.str_idcodeactivity_registing));
	}

	private void initVerification() {
		verification = PublicUtil.getVerification(6);
		String info=String.format(getString(R.string.identifying_code_info), verification);
		// In "uat" the SMS text, including the code, is also shown as a toast.
		if("uat".equals(environment))
		ToastUtils.showToast(info);
		sendVerificationMessage(info);
		tvRegetVerification.setEnabled(false);
		tvRegetVerification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				verficationClick();
			}
		});
	}

	/**
	 * With no network it only shows a toast, leaving the timer and the current code as they are.
	 * Otherwise it restarts the countdown, disables the link and sends a new code, after which the
	 * earlier code is no longer accepted.
	 */
	void verficationClick() {
		if (showNoNetWork()) {
			return;
		}
		timer.cancel();
		timer.start();
		tvRegetVerification.setEnabled(false);
		verification = PublicUtil.getVerification(6);
		String info2=String.format(getString(R.string.identifying_code_info), verification);
		if("uat".equals(environment))
		ToastUtils.showToast(info2);
		sendVerificationMessage(info2);
	}

	private boolean showNoNetWork() {
		if(!PublicUtil.isNetworkConnected(context)){

			ToastUtils.showToast(getString(R.string.str_idcodeactivity_no_network));
			return true;
		}
		return false;
	}

	private void sendVerificationMessage(String info2) {
		// The callback is null, so the outcome of the SMS request never reaches this screen.
		LoginHttpService.sendVerificationMessage(context, null, "pro",
				"sendSmsService", RegisterActivity.phonenumber, info2);
		
	}

	private void handleButton() {
		if(isIDCodeEmpty){
			btNext.setAlpha(0.5f);
			btNext.setEnabled(false);
		}else{
			btNext.setAlpha(1f);
			btNext.setEnabled(true);
		}
	}

	public void next(View view) {
		String inputStr = loginItem.getEtMid().getText().toString();
		// A wrong code only shows a toast, and the loading dialog is not shown.
		if (!verification.equals(inputStr)) 
			ToastUtils.showToast(getString(R.string.str_idcodeactivity_code_error));
		else{
			loadingDialog.show();
			if(isverificationlogin)
				queryUserExist();
			else registerToWeb();
		}
	}

	private void queryUserExist(){
		featureUserExist = LoginHttpService.queryUserExist(context, callBack, environment,
				"uid", RegisterActivity.phonenumber, "fetchService");
	}

	/**
	 * Resets the message because in register mode the dialog was built with the registering text.
	 */
	private void login() {
		if(loadingDialog==null){
			loadingDialog=new LoadingDialog(this);
		}
		loadingDialog.setMessage(getString(R.string.str_idcodeactivity_logining));
		loadingDialog.show();
		featureLogin =LoginHttpService.getUserKeyLoginByOther(App.getContext(), callBack, RegisterActivity.phonenumber);
	}




	/**
	 * Stores the login details for later auto-login. The password is skipped when the number
	 * turned out to be registered already.
	 */
	private void recordLoginMessage() {
		SharePreferenceManager.putCountryCode(context, RegisterActivity.phonenumber, RegisterActivity.countrycode);
		SharePreferenceManager.putCountryName(context, RegisterActivity.countryname);
		SharePreferenceManager.putUserId(context, RegisterActivity.phonenumber);
		if(!isAlreadRegisted)
			SharePreferenceManager.putPassword(context, RegisterActivity.password);
		SharePreferenceManager.putAutoLogin(context, true);
		SharePreferenceManager.putLoginType(context, 3);
	}
	/**
	 * 把数据放到自己服务器
	 */
	public void registerToWeb(){
		featureRegister=LoginHttpService.register(context, callBack, "1",
				RegisterActivity.countrycode, RegisterActivity.phonenumber, RegisterActivity.password,
				environment, "unregisterService");

	}

	private void successFeatureUserExist(int featureId){
		if(featureUserExist!=null&&featureUserExist.getId()==featureId){
			// A successful response whose text contains this phrase means the number has no
			// account. The dialog's OK button then opens the register screen, and any other text
			// goes straight to login.
			if(featureUserExist.getData().getData().contains("This user does not exist")){
				showLoginDialog(getString(R.string.str_idcodeactivity_label_login_failed), getString(R.string.str_idcodeactivity_label_not_regist),
						new DealExistFeatureClickListener());
				// dialog is the one showLoginDialog has just created, so it is not null here.
				dialog.setCancleVisible(true);
			}else login();
		}
		
	}

	private void successFeatureRegister(int featureId) {
		if(featureRegister!=null&&featureRegister.getId()==featureId){
			RegisterEntity registerEntity = featureRegister.getData().getData();
			// A response with no entity is reported as a failed registration with a toast, and no
			// dialog is shown.
			if(registerEntity==null){
				ToastUtils.showToast(getString(R.string.str_idcodeactivity_regist_failed));
			}else{
				ackCode(registerEntity);
			}
			
		}
		
	}

	private void ackCode(RegisterEntity registerEntity) {
		// "0" takes the failure path and "1" the success path. Any other value does nothing more,
		// and the loading dialog has already been dismissed.
		if("0".equals(registerEntity.getAckCode())){
			ackCode0(registerEntity);
		}else if("1".equals(registerEntity.getAckCode())){
			ackCode1(registerEntity);
		}
	}

	private void ackCode0(RegisterEntity registerEntity) {
		String message = registerEntity.getMessage();
		// The message is trimmed and lowercased before matching, so "Number is already in use by
		// others." matches. OK then logs in as the existing user and sets isAlreadRegisted.
		if (message.trim().toLowerCase().contains("the user id has been registered")
				|| message.trim().toLowerCase().contains("number is already in use by others"))
		{
			message = getString(R.string.str_idcodeactivity_label_registed);
			showLoginDialog(getString(R.string.str_idcodeactivity_regist_failed), message,
			 new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dissMissLoginDialog();
					isAlreadRegisted=true;
					login();
				}
			});} 
		else {
			showLoginDialog(getString(R.string.str_idcodeactivity_regist_failed), message, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dissMissLoginDialog();
				}

			});
		}
		// Both branches above open a dialog, so the cancel button is made visible on whichever one
		// is showing.
		dialog.setCancleVisible(true);
		
	}

	private void ackCode1(RegisterEntity registerEntity) {
		// Success also needs the returned uid to equal the entered number. If it differs, the
		// server message is shown with no OK action.
		if (!registerEntity.getUid().equals(RegisterActivity.phonenumber)) {
			showLoginDialog(getString(R.string.str_idcodeactivity_regist_failed), registerEntity.getMessage(), null);
		} else {
			
				// Registers the number with JMessage first, then offers a dialog whose OK button
				// logs in.
				JMessageLoginManager.jImRegister(RegisterActivity.phonenumber);
				showLoginDialog(getString(R.string.str_idcodeactivity_regist_success),
				getString(R.string.str_idcodeactivity_label_login), new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						dissMissLoginDialog();
						login();
					}
				});

		}
		
	}

	private void dissMissLoginDialog() {
		if(dialog!=null){
		dialog.dismiss();
			dialog=null;
		}
		
	}

	/**
	 * Also stores the new dialog in the dialog field, so that callers and dissMissLoginDialog can
	 * reach it.
	 */
	private  LoginDialog showLoginDialog(String title,String msg,OnClickListener lis) {
			dissMissLoginDialog();
			dialog = new LoginDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(msg);
			dialog.setOKListener(lis);
			dialog.show();
		return dialog;
		
	}

	/**
	 * Reads only the first mask entry, so the login response has to carry at least one.
	 */
	private void successFeatureLogin(int featureId) {
		if(featureLogin!=null&&featureLogin.getId()==featureId){
			recordLoginMessage();
			LoginData loginData =featureLogin.getData().getData().getLoginData();
			SharedPreferencesUtil.putString(App.getContext(), "userKey", loginData.getUserKey());
			SharedPreferencesUtil.putString(App.getContext(), "uid", loginData.getUid());
			List<MaskData> maskDatas=featureLogin.getData().getData().getMaskData();
			SharePreferenceManager.putMaskId(App.getContext(), maskDatas.get(0).getMaskId());
            SharePreferenceManager.putMaskName(App.getContext(), maskDatas.get(0).getMaskName());
			SharePreferenceManager.putFaceurl(App.getContext(), maskDatas.get(0).getFaceurl());
			// Sends a login record with a null callback and then moves on without waiting for it.
			LoginHttpService.record(context, null, RegisterActivity.phonenumber, maskDatas.get(0).getMaskId(),
						maskDatas.get(0).getMaskName(), "iHuaweilogin");
			openActivity();
		}
		
	}

	/**
	 * When no version update is flagged, it opens the home screen. When one is flagged, it shows
	 * the upgrade dialog if UpdateUtils asks for it, and otherwise still opens the home screen.
	 */
	private void openActivity() {
		//检查是否需要升级
		if(!SharePreferenceManager.isVersionUpdate(context)){
			OpenActivity.getInstance().openHomeActivity(context);
		}else
		if(UpdateUtils.isUpgradeAwake(context))
			CommonUtil.showUpgradeClientDialog(context);
		else
			OpenActivity.getInstance().openHomeActivity(context);
		
	}

	class DealExistFeatureClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			//打开注册页面
			OpenActivity.getInstance().openRegisterActivity(context);
		}
	}
	
	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tvRegetVerification.setText(String.format(getString(R.string.str_idcodeactivity_label_recive_msg_time),
					millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			// Once the countdown ends, the link is enabled again and shows the re-get text in
			// place of the seconds.
			tvRegetVerification.setEnabled(true);
			tvRegetVerification.setText(getString(R.string.str_idcodeactivity_label_reget_code));
			this.cancel();
		}
	}
}
