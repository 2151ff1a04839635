/*
 * Runs the sign-in screen for account-and-password login and for two third-party providers. A
 * login click checks the password locally, sets loginType with judgeLoginType and starts w3Login;
 * a success from the login manager, or a provider success from doLogin, leads to onLoginSuccess.
 * onLoginSuccess starts a uid lookup or a user-key request. The shared callback matches each reply
 * to its request by the stored Feature id, and a completed key request stores the session through
 * recordLoginMessage before opening the home screen or the upgrade dialog. The fields userName,
 * password, loginType, isThirdLogin and featureLogin are set in one step and read in a later one,
 * so that order must be kept.
 */
package com.huawei.ihuaweiframe.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.common.login.LoginInterface;
import com.huawei.ihuaweibase.common.login.LoginUserInfo;
import com.huawei.ihuaweibase.common.login.ThirdBaseLogin;
import com.huawei.ihuaweibase.common.login.linkedin.platform.LinkedinLoginEntity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.Result;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.AndroidBug5497Workaround;
import com.huawei.ihuaweibase.utils.DimenUtils;
import com.huawei.ihuaweibase.utils.GsonUtils;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.constant.UrlHeaderContent;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.adapter.ZTextWatcher;
import com.huawei.ihuaweiframe.login.extract.Login;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.login.request.LoginHttpService;
import com.huawei.ihuaweiframe.login.service.UpdateUtils;
import com.huawei.ihuaweiframe.login.view.LoginDialog;
import com.huawei.ihuaweiframe.login.view.LoginItem;
import com.huawei.ihuaweiframe.login.view.LoginTopBar;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.ValidateUtil;
import com.huawei.ihuaweimodel.login.entity.GetUserKeyEntity;
import com.huawei.ihuaweimodel.login.entity.LoginData;
import com.huawei.ihuaweimodel.login.entity.MaskData;
import com.huawei.ihuaweimodel.me.entity.UniportInfo;
import com.huawei.ihuaweimodel.me.entity.UserResult;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.login.ui.MPLoginActivity;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.ServiceUrl;

import java.security.MessageDigest;
import java.util.List;

/**
 * 登陆界面
 *
 */
public class LoginActivity extends MPLoginActivity {
	/**
	 * Set from the input fields on a login click, or from the provider id after a third-party
	 * login; onLoginSuccess and recordLoginMessage read both later.
	 */
	public String userName;
	public String password;

	@ViewInject(R.id.account)
	private LoginItem accountItem;

	@ViewInject(R.id.password)
	private LoginItem passwordItem;

	@ViewInject(R.id.btLogin)
	private Button btLogin;

	@ViewInject(R.id.tvVerificationLogin)
	private TextView tvVerificationLogin;

	@ViewInject(R.id.tvForgetPassword)
	private TextView tvForgetPassword;

	@ViewInject(R.id.tvRegister)
	private TextView tvRegister;

	@ViewInject(R.id.gifView)
	private GifView gifView;

	// 第三方登录图标
	@ViewInject(R.id.img_qq_login)
	private ImageView ivQQLogin;

	@ViewInject(R.id.scrollview)
	public ScrollView scrollView;

	private Context context;
	@ViewInject(R.id.loginTopBar)
	private LoginTopBar loginTopBar;

	/**
	 * Holds the ThirdBaseLogin made by the last third-party icon click; onActivityResult passes
	 * results to it while the provider flow is open.
	 */
	ThirdBaseLogin login = null;

	/**
	 * Each flag is true while its field is empty; handleButton enables login only when both are
	 * false.
	 */
	private boolean isUserNameEmpty, isPasswordEmpty;

	public boolean isFromIDCodeActivity;
	public LoadingDialog loadingDialog;

	/**
	 * Set to 5, 4 or 3 by judgeLoginType for password logins, or to 11 or 12 by the two provider
	 * icons; w3Login uses it to pick the URL, onLoginSuccess to pick the request, and
	 * recordLoginMessage saves it so initData can use it on the next start.
	 */
	private int loginType;

	// 领英登录
	@ViewInject(R.id.img_linkedin_login)
	private ImageView ivLindedLogin;
	/**
	 * Set true once a provider reports success; recordLoginMessage then replaces the stored mask
	 * name, and sometimes the face URL, with the provider profile.
	 */
	private boolean isThirdLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status bar is made translucent before super.onCreate and transparent after the
		// layout is set; view injection comes after setContentView so the annotated ids exist in
		// the layout.
		PublicUtil.setTranslucentStatusBar(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_loginactivity);
		PublicUtil.setTransparentStatusBar(this);

		AndroidBug5497Workaround.assistActivity(LoginActivity.this);
		/** 实例化各个View */
		IOCUtils.inject(this);
		// 加一个padding
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Only on API 19 and 20 is the top bar padded down by the status-bar height.
			loginTopBar.setPadding(0, PublicUtil.getStatusBarHeight(this), 0, 0);
		}

		// Must be set before initData, which reads the saved preferences through context.
		context = this;

		initData();
		setListener();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping the screen, for example after the home screen opens, dismisses the loading
		// dialog so it is not left showing.
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	/**
	 * The account text chosen by initData: an email, a saved user id, a number from registration,
	 * or empty.
	 */
	private String phoneNumber;

	/** 初始化所有数据 */
	private void initData() {
		gifView.setGifImage(R.mipmap.login_animation3);

		loadingDialog = new LoadingDialog(LoginActivity.this);
		loadingDialog.setMessage(getString(R.string.str_idcodeactivity_logining));

		isFromIDCodeActivity = this.getIntent().getBooleanExtra("isFromIDCodeActivity", false);
		scrollView.setFillViewport(true);
		if (isFromIDCodeActivity) {
			phoneNumber = RegisterActivity.phonenumber;
		} else {
			// The saved login type picks the prefill. Type 4 shows the stored true email if the
			// saved user id is an email, and the id otherwise. Types 11 and 12 leave the field
			// empty because the saved id came from a provider. Any other type, for example a saved
			// 3, shows the saved user id.
			switch (SharePreferenceManager.getLoginType(context)) {
			case 4:
				if (ValidateUtil.isEmail(SharePreferenceManager.getUserId(context))) {
					phoneNumber = SharePreferenceManager.getTrueEmail(LoginActivity.this);
				} else {
					phoneNumber = SharePreferenceManager.getUserId(context);
				}
				break;
			case 11: // QQ
				phoneNumber = "";
				break;
			case 12: // 领英
				phoneNumber = "";
				break;
			default:
				phoneNumber = SharePreferenceManager.getUserId(context);
				break;

			}
		}
		accountItem.setEtMidContent(phoneNumber);
		// The flags come from the real field text after the prefill, so a prefilled account with
		// an empty password still leaves login disabled.
		isUserNameEmpty = (accountItem.getEtMid().getText().length() == 0);
		isPasswordEmpty = (passwordItem.getEtMid().getText().length() == 0);
		handleButton();
	}

	/**
	 * A disabled button is also dimmed to half opacity; this runs at start and after every text
	 * change in either field.
	 */
	private void handleButton() {
		if (isUserNameEmpty || isPasswordEmpty) {
			btLogin.setAlpha(0.5f);
			btLogin.setEnabled(false);
		} else {
			btLogin.setAlpha(1.0f);
			btLogin.setEnabled(true);
		}
	}

	private void setListener() {
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the keyboard on touch down; returning false lets the scroll view still
				// handle the gesture.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					PublicUtil.hidenSoftInput(context, scrollView);
				}
				return false;
			}
		});
		accountItem.getIvClearInput().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing the account also clears the password; the text watchers then mark both
				// fields empty and disable login.
				accountItem.getEtMid().setText("");
				passwordItem.getEtMid().setText("");
				accountItem.getIvClearInput().setVisibility(View.GONE);
			}
		});
		accountItem.getEtMid().addTextChangedListener(new ZTextWatcher() {

			@Override
			public void afterTextChanged(Editable sPhone) {
				isUserNameEmpty = (sPhone.length() == 0);
				handleButton();
			}

		});
		passwordItem.getEtMid().addTextChangedListener(new ZTextWatcher() {

			@Override
			public void afterTextChanged(Editable sPhone) {
				isPasswordEmpty = (sPhone.length() == 0);
				handleButton();
			}
		});

		// Both fields share midOnTouchEvent, so touching either one schedules the same scroll.
		accountItem.getEtMid().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return midOnTouchEvent(event);
			}
		});
		passwordItem.getEtMid().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return midOnTouchEvent(event);
			}
		});

		accountItem.getTvRight().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tap only acts when ZUtil.isClickEffect returns true; request code 2 also
				// reaches onActivityResult, which passes it to login if one exists.
				if (ZUtil.isClickEffect()) {
					startActivityForResult(new Intent(context, CountryListActivity.class), 2);
				}
			}
		});

		// All buttons and both provider icons share one listener that branches on view id.
		btLogin.setOnClickListener(this.listener);
		tvVerificationLogin.setOnClickListener(this.listener);
		tvForgetPassword.setOnClickListener(this.listener);
		tvRegister.setOnClickListener(this.listener);

		ivQQLogin.setOnClickListener(listener);
		ivLindedLogin.setOnClickListener(listener);
	}

	/** 获取当前应用签名的SHA1 值 */
	private void testKey() {
		PackageInfo info;
		// Each signature of the package is SHA-digested and logged and shown in Base64; any
		// failure, such as a missing package or algorithm, is logged at debug level and swallowed.
		try {
			info = getPackageManager().getPackageInfo("com.huawei.ihuaweiframe", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md;
				md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i(LoginActivity.class.getName(), "hash1=" + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
				Log.i(LoginActivity.class.getName(), "hash2=" + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
				Log.i(LoginActivity.class.getName(), "hash3=" + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
				Log.i(LoginActivity.class.getName(), "hash5=" + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
				ToastUtils.showToast("hash=" + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
			}
		} catch (Exception e) {
			Log.d(LoginActivity.class.getName(), e.getMessage(), e);
		}

	}

	/**
	 * 判断第一次的登录类型
	 * 
	 */
	private int judgeLoginType(String userName) {
		int loginType;
		// The checks run in order, so a name that is both w3-style and an email gets 5; a name
		// that is neither gets 3.
		if (Login.isW3Style(userName)) {
			loginType = 5;
		} else if (ValidateUtil.isEmail(userName)) {
			loginType = 4;
		} else {
			loginType = 3;
		}
		return loginType;
	}

	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvRegister: // 注册
				OpenActivity.getInstance().openRegisterActivity(context);
				break;
			case R.id.tvForgetPassword: // 忘记密码
				// This case returns where the others break; nothing follows the switch, so the
				// effect is the same.
				OpenActivity.getInstance().openWebViewActivity(UrlHeaderContent.mUNIPORTALMODIFYINFO, context);
				return;

			case R.id.btLogin: // 登录按钮
				userName = accountItem.getMidContent();
				password = passwordItem.getMidContent();
				// The button is only enabled when neither field is empty, so userName is non-empty
				// here; a password that contains it is rejected, for example name "abc" with
				// password "xabc12345".
				if (password.contains(userName)) {
					LoginDialog dialogPhone = new LoginDialog(context);
					dialogPhone.setTitle(getString(R.string.str_idcodeactivity_label_login_failed));
					dialogPhone.setMessage(getString(R.string.str_registeractivity_lable_password_error));
					dialogPhone.show();
					return;
				}
				// Length must be 8 to 16 inclusive: 7 or 17 characters fail.
				if (password.length() < 8 || password.length() > 16) {
					LoginDialog dialogPhone = new LoginDialog(context);
					dialogPhone.setTitle(getString(R.string.str_idcodeactivity_label_login_failed));
					dialogPhone.setMessage(getString(R.string.str_registeractivity_lable_password_gz));
					dialogPhone.show();
					return;

				}

				// An all-digit password such as "12345678" is rejected with the same message as
				// the length rule.
				if (password.matches("[0-9]+")) {
					LoginDialog dialogPhone = new LoginDialog(context);
					dialogPhone.setTitle(getString(R.string.str_idcodeactivity_label_login_failed));
					dialogPhone.setMessage(getString(R.string.str_registeractivity_lable_password_gz));
					dialogPhone.show();
					return;
				}
				loadingDialog.show();

				// loginType must be set before w3Login, which reads it to choose the login URL.
				loginType = judgeLoginType(userName);
				w3Login(userName, password);

				break;
			case R.id.tvVerificationLogin:
				startActivity(new Intent(context, MessageLoginActivity.class));
				break;
			case R.id.img_qq_login:
				loadingDialog.show();
				// The provider index passed to ThirdBaseLogin.getInstance is 1 for img_qq_login
				// and 2 for img_linkedin_login; the matching loginType is 11 or 12.
				login = ThirdBaseLogin.getInstance(context, 1);
				loginType = 11;
				/** QQ的第三方登录 直接调用 */
				doLogin(login);
				break;
			case R.id.img_linkedin_login:
				loginType = 12;
				loadingDialog.show();
				login = ThirdBaseLogin.getInstance(context, 2);
				doLogin(login);
				break;
			}
		}

	};
	/**
	 * Each Feature is the handle returned when a request starts; the callback compares its id with
	 * the reply id to tell which request finished.
	 */
	private Feature<Result<GetUserKeyEntity>> featureW3;
	private Feature<Result<GetUserKeyEntity>> feature;
	/**
	 * recordLoginMessage reads the user key and mask data from here, so this must be the finished
	 * key request when that runs.
	 */
	private Feature<Result<GetUserKeyEntity>> featureLogin;
	private Feature<ResultForJob<String>> featureForUid;
	private Feature<UserResult> featureUserInfo;

	/**
	 * Shared by the uid lookup and the key requests; a failure of any of them shows a toast and
	 * closes the loading dialog.
	 */
	private ResultCallback callback = new ResultCallback() {

		@Override
		public void onSuccess(int id) {
			// After a key request succeeds, the session is stored and the login is recorded. The
			// home screen then opens, unless a version update is flagged and
			// UpdateUtils.isUpgradeAwake is true, in which case the upgrade dialog shows instead.
			if (featureLogin != null && featureLogin.getId() == id) {
				loadingDialog.dismiss();
				recordLoginMessage();
				LoginHttpService.record(context, null, SharePreferenceManager.getUserId(context),
						SharePreferenceManager.getMaskId(context), SharePreferenceManager.getMaskName(context),
						"iHuaweilogin");
				if (!SharePreferenceManager.isVersionUpdate(LoginActivity.this)) {
					OpenActivity.getInstance().openHomeActivity(LoginActivity.this);
				} else {
					// 版本已更新，唤醒系统升级
					if (UpdateUtils.isUpgradeAwake(LoginActivity.this)) {
						CommonUtil.showUpgradeClientDialog(LoginActivity.this);
					} else {
						OpenActivity.getInstance().openHomeActivity(LoginActivity.this);
					}
				}

			}
			// The uid lookup reply is parsed as a JSON list of UniportInfo, and only an ackCode of
			// "1" on the first entry counts. That uid is saved and used for a key request whose
			// reply returns here under featureLogin. A null list, an empty list or any other code
			// ends the login with a toast.
			if (featureForUid != null && featureForUid.getId() == id) {
				String dataResult = featureForUid.getData().getData();
				List<UniportInfo> uniportInfo = (List<UniportInfo>) GsonUtils.parseTObject(dataResult, null,
						new TypeToken<List<UniportInfo>>() {
						}.getType());
				if (uniportInfo != null && !uniportInfo.isEmpty()) {
					if ("1".equals(uniportInfo.get(0).getAckCode())) {
						SharePreferenceManager.putUserId(LoginActivity.this, uniportInfo.get(0).getUid());
						featureLogin = LoginHttpService.getUserKeyLoginByOther(LoginActivity.this.context, callback,
								uniportInfo.get(0).getUid());
					} else {
						ToastUtils.showToast("登录失败,请稍候重试");
						loadingDialog.dismiss();
					}
				} else {
					ToastUtils.showToast("登录失败,请稍候重试");
					loadingDialog.dismiss();
				}
			}
			if (featureUserInfo != null && featureUserInfo.getId() == id) {
			}
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			ToastUtils.showToast("登录失败,请稍候重试");
			loadingDialog.dismiss();
		}
	};

	// 三方登录
	private void doLogin(ThirdBaseLogin login) {
		login.login(new LoginInterface() {
			@Override
			public void onSuccess(String id, Object loginUserInfo) {
				LogUtils.info("登录成功:" + id);
				loadingDialog.show();
				isThirdLogin = true;
				// A LinkedinLoginEntity name is stored as last name then first name with no
				// separator, so "Smith" and "Ann" give "SmithAnn". A LoginUserInfo gives the head
				// URL and name directly, and any other type stores nothing.
				if (loginUserInfo instanceof LinkedinLoginEntity) {
					SharePreferenceManager.setThirdloginHeadImage(LoginActivity.this,
							((LinkedinLoginEntity) loginUserInfo).getPictureUrl());
					SharePreferenceManager.setThirdloginUserName(LoginActivity.this,
							((LinkedinLoginEntity) loginUserInfo).getLastName() + ((LinkedinLoginEntity) loginUserInfo).getFirstName());

				} else if (loginUserInfo instanceof LoginUserInfo) {
					SharePreferenceManager.setThirdloginHeadImage(LoginActivity.this,
							((LoginUserInfo) loginUserInfo).getHeadUrl());
					SharePreferenceManager.setThirdloginUserName(LoginActivity.this,
							((LoginUserInfo) loginUserInfo).getUserName());
				}
				// The provider id becomes userName with an empty password, so the same
				// onLoginSuccess path runs and recordLoginMessage saves the empty password.
				userName = id;
				password = "";
				onLoginSuccess();
			}

			@Override
			public void onFailed(int code, Object error) {
				ToastUtils.showToast("登录失败,请稍候重试");
				loadingDialog.dismiss();
			}

			@Override
			public void onCancel() {
				loadingDialog.dismiss();
			}
		});
	}

	private boolean midOnTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// After 800 ms the view scrolls to an absolute offset of 60 dp, so repeated taps land
			// at the same place; returning false keeps normal focus and cursor handling.
			scrollView.postDelayed(new Runnable() {

				@Override
				public void run() {
					scrollView.scrollTo(0, DimenUtils.dip2px(context, 60));
				}

			}, 800);
		}
		return false;
	}

	/**
	 * w3账号登陆
	 * 
	 * @param userName
	 * @param psd
	 */
	public void w3Login(final String userName, final String psd) {
		// The three success outcomes, including expired password and client upgrade, all go on to
		// onLoginSuccess. Expired password also forces the shared login state to SUCCESS, and
		// upgradeClient leaves the dialog open until the key request replies. Name, password and
		// other errors close the dialog before the default handling.
		final MPDealIntranetLogin loginInterface = new MPDealIntranetLogin(LoginActivity.this) {

			@Override
			public void loginSuccess(MPLoginResult mpLoginResult) {
				loadingDialog.dismiss();
				onLoginSuccess();
			}

			@Override
			public void upgradeClient(final MPLoginResult mpLoginResult) {
				onLoginSuccess();
			}

			@Override
			public void passwordExpired(MPLoginResult mpLoginResult) {
				loadingDialog.dismiss();
				MPLoginManager.loginState = MPLoginManager.LoginState.SUCCESS;
				onLoginSuccess();
			}

			/**
			 * 错误处理
			 */
			@Override
			public void dealNameOrPasswordError(MPLoginErrorInfo errorInfo) {
				loadingDialog.dismiss();
				super.dealNameOrPasswordError(errorInfo);
			}

			@Override
			public void dealOtherError(MPLoginResult mpLoginResult) {
				loadingDialog.dismiss();
				super.dealOtherError(mpLoginResult);
			}
		};
		MPInternetLoginManager loginManager = new MPInternetLoginManager(LoginActivity.this, loginInterface,
				new MPHttpErrorHandler(LoginActivity.this) {
					@Override
					protected void handleError_1090(String errorMsg) {
						ToastUtils.showToast(errorMsg);
						loadingDialog.dismiss();
					}

					@Override
					protected void handleErrorMessage(Message msg) {
						loadingDialog.dismiss();
						// Error message 1091 is handled as a success; any other error turns off
						// auto-login before the default handling.
						if (msg.what == 1091) {
							onLoginSuccess();
						} else {
							SharePreferenceManager.putAutoLogin(context, false);
							super.handleErrorMessage(msg);
						}
					}
				});
		MPLoginSetting loginSetting = new MPLoginSetting();
		// Every type but 5 is sent to the proxy LoginServlet path; for type 5 the URL is left
		// unset here.
		if (loginType != 5) {
			loginSetting.setLoginUrl(ServiceUrl.getProxy(context) + "/m/uniportal/service/LoginServlet?");
		}
		// The manager's own progress dialog is turned off, and loadingDialog is shown instead.
		loginSetting.setShowProgressDialog(false);
		this.loadingDialog.show();
		loginManager.loginOnUIThread(userName, psd, loginSetting);
	}

	@Override
	protected void onLoginSuccess() {
		if (ValidateUtil.isEmail(userName)
				&& TextUtils.isEmpty(SharedPreferencesUtil.getString(this.context, userName + "uidw"))) {
			featureForUid = ValidateUtil.userExistOrNot(userName, this, callback);
		} else if (loginType == 5) {
			featureLogin = LoginHttpService.getUserKey(this, callback);
		} else {
			featureLogin = LoginHttpService.getUserKeyLoginByOther(LoginActivity.this.context, callback, userName);
		}
	}

	public void recordLoginMessage() {
		// An email is stored as the true email; any other name is stored lowercased as the user
		// id, and a number account is also kept as typed.
		if (ValidateUtil.isEmail(userName)) {

			// 记录邮箱
			SharePreferenceManager.putTrueEmail(this, userName);
		} else {
			// 记录登录账号
			SharePreferenceManager.putUserId(this, userName.toLowerCase());
			// 数字账号另行记录
			if (Login.isNumberAccount(userName)) {
				SharePreferenceManager.putNumberAccount(this, userName);
			}
		}
		// The password and login type are saved and auto-login is turned on, so initData can
		// prefill from them later.
		SharePreferenceManager.putPassword(this, password);
		SharePreferenceManager.putAutoLogin(this, true);
		SharePreferenceManager.putLoginType(this, loginType);
		// Needs featureLogin to hold a finished key request; the only shown caller is its success
		// branch in callback.
		LoginData userData = featureLogin.getData().getData().getLoginData();
		SharedPreferencesUtil.putString(this, "userKey", userData.getUserKey());
		SharedPreferencesUtil.putString(this, "uid", userData.getUid());

		List<MaskData> maskData = featureLogin.getData().getData().getMaskData();

		// Only the first mask entry is stored.
		SharePreferenceManager.putMaskId(this, maskData.get(0).getMaskId());
		SharePreferenceManager.putMaskName(this, maskData.get(0).getMaskName());
		SharePreferenceManager.putFaceurl(this, maskData.get(0).getFaceurl());
		if (isThirdLogin) {
			// For a provider login with no face URL, or one equal to UrlHeaderContent.newsPic, the
			// provider head image is used and the first-login flag is set. The provider name is
			// also sent to the server as the nickname. The stored mask name becomes the provider
			// name either way.
			if (maskData.get(0).getFaceurl() == null || maskData.get(0).getFaceurl().equals(UrlHeaderContent.newsPic)) {
				SharePreferenceManager.putFaceurl(this, SharePreferenceManager.getThirdloginHeadImage(context));
				SharePreferenceManager.putisFirst(this, true);
				SharePreferenceManager.putMaskName(LoginActivity.this, SharePreferenceManager.getThirdloginUserName(LoginActivity.this));
				MeHttpService.editXinShengNickName(context, null, maskData.get(0).getMaskId(), SharePreferenceManager.getThirdloginUserName(context));
			}
			SharePreferenceManager.putMaskName(LoginActivity.this, SharePreferenceManager.getThirdloginUserName(LoginActivity.this));
		}
	}

	@Override
	public void onBackPressed() {
		// When this is the only active activity, auto-login is turned off and the entrance
		// activity is opened before this one finishes.
		if (((App) App.getContext()).getActiveActivitys().size() == 1) {
			SharedPreferencesUtil.putBoolean(context, "autologin", false);
			OpenActivity.getInstance().openEntranceActivity(context);
		}
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The GIF cover is shown while the screen is paused.
		gifView.showCover();
	}

	@Override
	protected void onDestroy() {
		// The GIF is swapped, cleared and its reference dropped, the scroll view children are
		// removed, and a showing dialog is dismissed, all before super.onDestroy.
		if (gifView != null) {
			gifView.setGifImage(R.mipmap.unknown_image);
			gifView.showCover();
			gifView.clearAnimation();
			gifView.destroyDrawingCache();
			gifView = null;
		}

		if (scrollView != null) {
			scrollView.removeAllViews();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();

	}

	/* -----第三方登录回调---- */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on, including the one for request code 2 from the country list,
		// but only once a third-party login has been started.
		if (login != null) {
			login.onActivityResult(requestCode, resultCode, data);
		}
	}

}
