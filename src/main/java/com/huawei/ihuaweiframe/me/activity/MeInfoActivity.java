/*
 * Shows the signed-in user's profile and lets them change the avatar, gender, job-hunting state,
 * region, nickname, phone, email and tag. The profile comes from the "user" intent extra. If that
 * extra is absent, it is fetched with MeHttpService.getUser while a placeholder entity is shown.
 * Gender and state are picked in a shared dialog, and region comes back through onActivityResult;
 * all three are sent at once with editUser. Nickname, phone, email and tag are edited in separate
 * screens and only copied into user when those screens return. Every request reports to the one
 * mCallBack, which hands the id to each deal method so the one whose stored Feature id matches can
 * act. On leaving, the edited user is handed back to the caller under the "us" extra.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.BaseService;
import com.huawei.ihuaweibase.http.bean.BaseEntity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ImageUploadCallback;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.BitmapUtil;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.JMessageLoginManager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.Login;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.AddressUtil;
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweiframe.me.util.MeConstant;
import com.huawei.ihuaweiframe.me.view.MeInfoItemView;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.me.entity.UserEntity;
import com.huawei.ihuaweimodel.me.entity.UserResult;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人信息页面
 */
public class MeInfoActivity extends BaseActivity {
	@ViewInject(R.id.me_photo)
	private ImageView mePhoto;// 头像
	/**
	 * Set to true as soon as a picked image arrives, and cleared on every upload or editPhoto
	 * outcome that reaches this class. While it is true, tapping the avatar only shows a toast.
	 */
	private boolean isLoadingPic;// 当前是否上传图片
	@ViewInject(R.id.rl_me_activity_title)
	private TopBarView topBarView;// 个人信息顶部
	@ViewInject(R.id.rl_activity_me_gender)
	private MeInfoItemView genderTV;// 性别
	@ViewInject(R.id.rl_activity_me_nickName)
	private MeInfoItemView nickNameTV;// 昵称
	@ViewInject(R.id.rl_activity_me_state)
	private MeInfoItemView stateTV;// 当前状态
	@ViewInject(R.id.rl_activity_me_location)
	private MeInfoItemView locationTV;// 所在地区
	@ViewInject(R.id.rl_activity_me_phone)
	private MeInfoItemView phoneTV;// 手机号码
	@ViewInject(R.id.rl_activity_me_mail)
	private MeInfoItemView mailTV;// 电子邮箱
	@ViewInject(R.id.rl_activity_me_position)	
	private MeInfoItemView tagTv;
	/**
	 * Decoded from the byte array returned by the photo selector. It is shown in mePhoto only
	 * after the server accepts the new picture, and it is recycled in onDestroy.
	 */
	private Bitmap bitmap;// 选中的头像原图
	/**
	 * Holds the success string from the image upload. dealphotoFeature stores it as the face URL
	 * once the editPhoto request succeeds.
	 */
	private String picURL;// 图片地址
	private String localUrl;
	/**
	 * The single profile object that every edit mutates in place. It is what the back button and
	 * onBackPressed return to the caller.
	 */
	private UserEntity user;
	/**
	 * Pending gender code, "0" or "1". It is written by the gender dialog before the request and
	 * copied to user in dealResultFeature. An empty string means nothing is pending.
	 */
	private String sex = "";//性别
	private String state = "";//状态
	/**
	 * Label text matching the pending gender or state code. It is shown only after the edit
	 * request succeeds.
	 */
	private String sexContent = "";//性别显示
	private String stateContent = "";//状态显示
    /**
     * Display text for the chosen region. It is built in onActivityResult and shown in locationTV
     * when resultFeature succeeds.
     */
    private String userAddress = "";//所在地区
	/**
	 * Only assigned when no user came in the intent, so a null value here means the profile was
	 * passed in.
	 */
	private Feature<ResultForJob<UserEntity>> userFeature;
	private LoadingDialog loadingDialog;
	private  Dialog dialog;
	/**
	 * resultFeature tracks the latest gender, state or region edit. loadFeature tracks the
	 * editUser call that follows an avatar change.
	 */
	private Feature<UserResult> resultFeature,loadFeature;
	/**
	 * Tracks the request that registers an uploaded picture id with the server. A success here
	 * starts the rest of the avatar flow.
	 */
	private Feature<BaseEntity> photoFeature;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);
		user = (UserEntity) getIntent().getSerializableExtra("user");
		// With no profile passed in, the real data is requested asynchronously. A placeholder
		// holding the cached face URL keeps the avatar and labels populated until dealUserFeature
		// replaces it.
		if (user==null) {
			userFeature = MeHttpService.getUser(context, mCallBack, "userInfoService", SharePreferenceManager.getUserId(context));
			
			user = new UserEntity();
			user.setTitleImg(SharePreferenceManager.getFaceurl(context));
		}
		// One Dialog instance is shared by the gender and state pickers; each picker swaps in its
		// own content view before showing it.
		dialog = new Dialog(this, R.style.load);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setMessage(getString(R.string.str_meinfoactivity_upload_head_photo));
		initTopBar();
		// When the placeholder is in use, sex and status are null, so the gender and state labels
		// fall back to their default strings.
		addData();
		ImageLoader.getInstance().displayImage(user.getTitleImg(), mePhoto, CommonUtil.getDisplayImageOptions(R.mipmap.loading_head, R.mipmap.loading_head));
		
	}

	/**
	 * 初始化title
	 */
	private void initTopBar() {
		topBarView.getLeftView().setOnClickListener(new OnClickListener() {//个人信息顶部返回按钮
			
			@Override
			public void onClick(View v) {
				// Mirrors onBackPressed, so both ways out deliver the edited user under "us" with
				// RESULT_OK.
				if (user != null) {
					Intent intent = getIntent();
					intent.putExtra("us", user);
					setResult(RESULT_OK, intent);
				}
				finish();
			}
		});
	}

	/** http请求处理 **/
	private ResultCallback mCallBack = new ResultCallback() {
		// The four handlers each compare id with their own feature, so calling all of them is
		// harmless. For example, an id equal to photoFeature's id is acted on only by
		// dealphotoFeature.
		@Override
		public void onSuccess(int id) {
			dealResultFeature(id);
			dealphotoFeature(id);
			dealLoadPicture(id);
			dealUserFeature(id);
		}
		@Override
		public void onFail(int id, String msg, Exception e) {
			if (resultFeature != null && id == resultFeature.getId()) {
				ToastUtils.showToast(msg);
			}
			// A failed editPhoto call must clear the loading state, or the avatar would stay
			// locked by isLoadingPic. The other failures only show the server message.
			if (photoFeature != null && id == photoFeature.getId()) {
				loadingDialog.dismiss();
				ToastUtils.showToast(getString(R.string.str_meinfoactivity_upload_head_photo_failed2));
				isLoadingPic = false;
			}
			if (loadFeature != null && id == loadFeature.getId()) {
				ToastUtils.showToast(msg);
			}
			if (userFeature != null && id == userFeature.getId()) {
				ToastUtils.showToast(msg);
			}
		}
	};
	private void dealUserFeature(int id) {
		if (userFeature != null && id == userFeature.getId()) {
			// Status 99 builds the screen from local preferences. The nickname shows the user id.
			// The phone is filled only for accounts that are neither isW3Account nor email logins,
			// and the email only for email logins. Gender and state get their default texts.
			if (userFeature.getStatus() == 99) {
				nickNameTV.setCenterText(SharePreferenceManager.getUserId(context));
				if (!SharePreferenceManager.isW3Account(context)&&!Login.isEmailLogin(context)) {
					setPhone(SharePreferenceManager.getUserId(context));
				}
				if (Login.isEmailLogin(context)) {
					mailTV.setCenterText(SharePreferenceManager.getTrueEmail(context));
				}
				genderTV.setCenterText(getString(R.string.str_meinfoactivity_boy));
				stateTV.setCenterText(getString(R.string.str_meinfoactivity_job_state));
			} else {
				// Any other status replaces the placeholder with the server entity and redraws. If
				// data is null, the placeholder stays as it is.
				ResultForJob<UserEntity> data = userFeature.getData();
				if (data != null) {
					user = data.getData();
					addData();
				}
			}
		}
	}
	/**
	 * 设置手机号码
	 * @param phone
	 */
	private void setPhone(String phone){
		// Only values accepted by DataUtil.isPhoneNumber are shown; anything else clears the row
		// rather than showing an id that is not a phone number.
		if (DataUtil.isPhoneNumber(phone)) {
			phoneTV.setCenterText(phone);
		}else {
			phoneTV.setCenterText("");
		}
	}
	/**
	 * 处理上传图片
	 * @param id
	 */
	private void dealLoadPicture(int id) {
		if (loadFeature != null && id == loadFeature.getId()) {
			// Status 99 and status 0 each show a toast; any other status is treated as success and
			// shows nothing.
			if (loadFeature.getStatus() == 99) {
				ToastUtils.showToast(getString(R.string.str_meinfoactivity_no_data));
			} else if (loadFeature.getStatus() == 0) {// 上传图片失败
				ToastUtils.showToast(getString(R.string.str_meinfoactivity_upload_head_photo_failed));
			}
		}
	}
	/**
	 * 处理头像编辑返回
	 * @param id
	 */
	private void dealphotoFeature(int id) {
		if (photoFeature != null && id == photoFeature.getId()) {
			// The face URL must be stored before editPhoto() runs, because editPhoto reads it back
			// from preferences into user's title image.
			SharePreferenceManager.putFaceurl(context, picURL);
			JMessageLoginManager.updatePic(localUrl);
			if (App.handler != null&&App.handler != null) {
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = "file://"+localUrl;
				App.handler.sendMessage(msg);
			}
			// The preference, chat and handler updates above always run. The UI work, the
			// follow-up editPhoto request and the flag reset happen only if this activity is not
			// finishing.
			if (!((Activity) context).isFinishing()) {
				loadingDialog.dismiss();
				if (bitmap != null) {
					mePhoto.setImageBitmap(bitmap);
				}
				editPhoto();
				ToastUtils.showToast(getString(R.string.str_meinfoactivity_upload_head_photo_success));
				isLoadingPic = false;
			}
		}
	}
	/**
	 * 处理编辑用户返回
	 * @param id
	 */
	private void dealResultFeature(int id) {
		if (resultFeature != null && id == resultFeature.getId()) {
			// Status 99 shows a no-data toast and leaves the labels unchanged.
			if (resultFeature.getStatus() == 99) {
				ToastUtils.showToast(getString(R.string.str_meinfoactivity_no_data));
			} else {
				// Only non-empty pending values are applied, so the labels change only after the
				// server confirms the edit.
				if (!PublicUtil.isEmpty(sexContent)) {
					genderTV.setCenterText(sexContent);
				}
				if (!PublicUtil.isEmpty(sex)) {
					user.setSex(sex);
				}
				if (!PublicUtil.isEmpty(stateContent)) {
					stateTV.setCenterText(stateContent);
				}
				if (!PublicUtil.isEmpty(state)) {
					user.setJobHunterStatus(state);
				}
				if (!PublicUtil.isEmpty(userAddress)) {
					locationTV.setCenterText(userAddress);
					user.setPlace(userAddress);
				}
			}
		}
	}
	/**
	 * 编辑头像
	 */
	private void editPhoto() {
		if (user != null) {
			// Fills the fields the edit service needs, then copies the freshly saved face URL into
			// user before sending; the reply is handled by dealLoadPicture.
			user.setLanguage("zh_CN");
			user.setW3Account(SharePreferenceManager.getUserId(context));
			user.setServiceName("editUserInfoService");
			user.setTitleImg(SharePreferenceManager.getFaceurl(context));
			loadFeature = MeHttpService.editUser(this, mCallBack, user);
		}
	}

	/**
	 * 获取数据
	 */
	private void addData() {
		if (user != null) {
			// Sex "1" shows the girl label; "0", null or any other value shows the boy label.
			if ("0".equals(user.getSex())) {
				genderTV.setCenterText(getString(R.string.str_meinfoactivity_boy));
			} else if ("1".equals(user.getSex())) {
				genderTV.setCenterText(getString(R.string.str_meinfoactivity_girl));
			} else {
				genderTV.setCenterText(getString(R.string.str_meinfoactivity_boy));
			}
			// Status codes "1", "2" and "3" pick job_state1, job_state2 and job_state3; "0" and
			// any unknown value pick the default job_state text. For example, "2" shows
			// job_state2.
			if ("0".equals(user.getJobHunterStatus())) {
				stateTV.setCenterText(getString(R.string.str_meinfoactivity_job_state));
			} else if ("1".equals(user.getJobHunterStatus())) {
				stateTV.setCenterText(getString(R.string.str_meinfoactivity_job_state1));
			} else if ("2".equals(user.getJobHunterStatus())) {
				stateTV.setCenterText(getString(R.string.str_meinfoactivity_job_state2));
			}else if ("3".equals(user.getJobHunterStatus())) {
				stateTV.setCenterText(getString(R.string.str_meinfoactivity_job_state3));
			} else {
				stateTV.setCenterText(getString(R.string.str_meinfoactivity_job_state));
			}
			nickNameTV.setCenterText(user.getNickName());
			locationTV.setCenterText(user.getPlace());
			setPhone(user.getTalentPhone());

			mailTV.setCenterText(user.getEmail());
			tagTv.setCenterText(user.getPersonalLable());
		}
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@OnClick({R.id.rl_me_activity_head, R.id.rl_activity_me_nickName, 
		R.id.rl_activity_me_position, R.id.rl_activity_me_state })
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.rl_me_activity_head:// 点击头像
			if (isLoadingPic) {
				ToastUtils.showToast(getString(R.string.str_meinfoactivity_upload_head_photo_state));
			} else {
				// Screens open only when ZUtil.isClickEffect() returns true. The avatar opens the
				// photo selector tagged "MeInfo", and its result comes back under
				// TO_EDIT_PHOTOSELECTOR.
				if (ZUtil.isClickEffect()) {
					OpenActivity.getInstance().openPhotoSelectorActivity(context, "MeInfo",
							0, MeConstant.TO_EDIT_PHOTOSELECTOR);
				}
			}
			break;
		case R.id.rl_activity_me_nickName:// 点击昵称
			if (user != null) {
				if (ZUtil.isClickEffect()) {
					OpenActivity.getInstance().openMeInfoEditActivity(this, user,
							MeConstant.TO_EDIT_USERNAME_FRAGMENT, MeConstant.EDIT_USERNAME_REQUEST_CODE);
				}
			}
			break;
		
		case R.id.rl_activity_me_state:// 点击状态
			if (user != null) {
				openCurrentStateDialog();
			}
			break;
		case R.id.rl_activity_me_position:
			if (user != null) {
				if (ZUtil.isClickEffect()) {
					OpenActivity.getInstance().openMeInfoEditActivity(this, user,
							MeConstant.TO_EDIT_USER_POSITION_FRAGMENT, MeConstant.EDIT_USER_POSITION_REQUEST_CODE);
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	
	/*
	 * 点击修改项目
	 */
	@OnClick({ R.id.rl_activity_me_location, R.id.rl_activity_me_gender,
		R.id.rl_activity_me_phone, R.id.rl_activity_me_mail, R.id.rl_activity_me_edit_pw })
	public void doClick2(View view) {
		// The annotation also binds mail and edit_pw, which reach default here; doClick3 handles
		// them.
		switch (view.getId()) {
		case R.id.rl_activity_me_location:// 点击所在地区
			if (user != null) {
				if (ZUtil.isClickEffect()) {
					OpenActivity.getInstance().openPlaceActivity(this,
								MeConstant.EDIT_USER_ADDRESS_REQUEST_CODE);
				}
			}
			break;
		case R.id.rl_activity_me_gender:// 点击性别
			if (user != null) {
				openGenderDialog();
			}
			break;
		case R.id.rl_activity_me_phone:// 点击手机号码
			if (user != null) {
				if (ZUtil.isClickEffect()) {
					OpenActivity.getInstance().openMeInfoEditActivity(this, user,
								MeConstant.TO_EDIT_USER_PHONE_FRAGMENT, MeConstant.EDIT_USER_PHONE_REQUEST_CODE);
				}
			}
			break;

		default:
			break;
		}
	}
	
	@OnClick({ R.id.rl_activity_me_mail,R.id.rl_activity_me_edit_pw})
	public void doClick3(View view) {
		switch (view.getId()) {
		case R.id.rl_activity_me_mail:// 点击邮件
			if (user != null) {
				if (ZUtil.isClickEffect()) {
					OpenActivity.getInstance().openMeInfoEditActivity(this, user,
							MeConstant.TO_EDIT_USER_EMAIL_FRAGMENT, MeConstant.EDIT_USER_EMAIL_REQUEST_CODE);
				}
			}
			break;
		case R.id.rl_activity_me_edit_pw:// 点击修改密码
			if (user != null) {
				// Users with a third-party login get a toast instead of the password screen.
				if(SharePreferenceManager.isThirdLogin(this)){
					ToastUtils.showToast(R.string.show_tip_third_login_no_change_password);
				}else{
					if (ZUtil.isClickEffect()) {
						OpenActivity.getInstance().openMeInfoEditActivity(this,MeConstant.TO_EDIT_USER_PWD_FRAGMENT);
					}
				}
			}
			break;
		default:
			break;
		}
	}




	/**
	 * 弹出选择当前状态的Dialog
	 */
	private void openCurrentStateDialog() {
		// The state layout reuses the layout_male and layout_female ids for its first two options.
		View view = LayoutInflater.from(this).inflate(R.layout.me_state_edit_dialog, null);
		RelativeLayout layoutLookWork = (RelativeLayout) view.findViewById(R.id.layout_male);
		RelativeLayout layoutOnWork = (RelativeLayout) view.findViewById(R.id.layout_female);
		RelativeLayout layoutNoWork = (RelativeLayout) view.findViewById(R.id.layout_nojob);
		RelativeLayout layoutLookChance = (RelativeLayout) view.findViewById(R.id.layout_lookchance);
		ImageView raLookWork = (ImageView) view.findViewById(R.id.rad_male);
		ImageView radOnWork = (ImageView) view.findViewById(R.id.rad_female);
		ImageView radNoWork = (ImageView) view.findViewById(R.id.rad_nojob);
		ImageView radLookChance = (ImageView) view.findViewById(R.id.rad_lookchance);
		 // Preselects the radio for the current status, with the first option used for null or
		 // unknown codes.
		 if ("0".equals(user.getJobHunterStatus())) {
			 raLookWork.setImageResource(R.mipmap.btn_radio_btn_sel);
		} else if ("1".equals(user.getJobHunterStatus())) {
			 radOnWork.setImageResource(R.mipmap.btn_radio_btn_sel);
		} else if ("2".equals(user.getJobHunterStatus())) {
			 radNoWork.setImageResource(R.mipmap.btn_radio_btn_sel);
		}else if ("3".equals(user.getJobHunterStatus())) {
			radLookChance.setImageResource(R.mipmap.btn_radio_btn_sel);
		}else {
			raLookWork.setImageResource(R.mipmap.btn_radio_btn_sel);
		}

		layoutLookWork.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each option stores its label and code in the fields first, so dealResultFeature
				// can show them once the request succeeds.
				stateContent = getString(R.string.str_meinfoactivity_job_state);
				state = "0";
				editState(state);
				
			}
		});
		layoutOnWork.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stateContent = getString(R.string.str_meinfoactivity_job_state1);
				state = "1";	
				editState(state);
			}
		});
		layoutNoWork.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stateContent = getString(R.string.str_meinfoactivity_job_state2);
				state = "2";
				editState(state);
			}
		});
		layoutLookChance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stateContent = getString(R.string.str_meinfoactivity_job_state3);
				state = "3";
				editState(state);
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}
	/**
	 * 编辑状态
	 * @param state
	 */
	private void editState(String state){
		// The parameter shadows the state field but carries the same code. The dialog closes as
		// soon as the request is sent, without waiting for a reply.
		user.setLanguage("zh_CN");
		user.setW3Account(SharePreferenceManager.getUserId(context));
		user.setServiceName("editUserInfoService");
		user.setJobHunterStatus(state);
		resultFeature = MeHttpService.editUser(context, mCallBack, user);
		 dialog.dismiss();
	}

	/**
	 * 弹出性别Dialog
	 */
	private void openGenderDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.me_gender_edit_dialog, null);
		RelativeLayout layoutMale = (RelativeLayout) view.findViewById(R.id.layout_male);
		RelativeLayout ayoutFemale = (RelativeLayout) view.findViewById(R.id.layout_female);
		ImageView radMale = (ImageView) view.findViewById(R.id.rad_male);
		ImageView radFemale = (ImageView) view.findViewById(R.id.rad_female);
		// Preselects male for "0", null or unknown values, and female only for "1".
		if ("0".equals(user.getSex())) {
			radMale.setImageResource(R.mipmap.btn_radio_btn_sel);
		} else if ("1".equals(user.getSex())) {
			radFemale.setImageResource(R.mipmap.btn_radio_btn_sel);
		} else {
			radMale.setImageResource(R.mipmap.btn_radio_btn_sel);
		}

		layoutMale.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sexContent = getString(R.string.str_meinfoactivity_boy);
				sex = "0";
				editSex(sex);
			}
		});
		ayoutFemale.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sexContent = getString(R.string.str_meinfoactivity_girl);
				sex = "1";
				editSex(sex);
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
	/**
	 * 编辑性别
	 */
	private void editSex(String sex){
		// Mirrors editState: the language, account and service name must be set on user before
		// editUser is called.
		user.setLanguage("zh_CN");
		user.setW3Account(SharePreferenceManager.getUserId(context));
		user.setServiceName("editUserInfoService");
		user.setSex(sex);
		resultFeature = MeHttpService.editUser(this, mCallBack, user);
		 dialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without an intent are ignored for every request code.
		if (resultCode != RESULT_CANCELED && data != null) {
			switch (requestCode) {
			case MeConstant.TO_EDIT_PHOTOSELECTOR:// 上传图片呼出相册
				// The dialog and flag are set before decoding so the avatar cannot be picked again
				// while the upload runs.
				loadingDialog.show();
				isLoadingPic = true;
				byte[] datas = data.getByteArrayExtra("bitmap");
				bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
				String s = data.getStringExtra("localUrl");
				// saveAsAndPress writes a compressed copy into a folder under the external cache
				// and returns its path. A null return ends the flow here and clears the loading
				// state.
				localUrl = BitmapUtil.saveAsAndPress(bitmap, s, context.getExternalCacheDir().getAbsolutePath() + "/iHUAWEI/");
				if (localUrl == null) {
					loadingDialog.dismiss();
					isLoadingPic = false;
				}
				if (localUrl != null) {
					// 上传到图片服务器
					BaseService.getInstance().upLoadImage(context,UrlContent.UPLOADIMAGEURL,localUrl, new ImageUploadCallback() {
						
						@Override
						public void onSuccess(String localUrl,String successResult, String picId) {
							// 上传图片成功后更新服务器
							picURL = successResult;
							photoFeature = MeHttpService.editPhoto(App.getContext(), mCallBack, picId,
									SharePreferenceManager.getMaskId(context));
						}
						
						@Override
						public void onFail(String localUrl,Throwable error) {
							loadingDialog.dismiss();
							ToastUtils.showToast(getString(R.string.str_meinfoactivity_upload_image_failed2));
							isLoadingPic = false;

						}
					});
					
				}
				
				break;
			case MeConstant.EDIT_USERNAME_REQUEST_CODE:
				// Nickname, phone, email and tag arrive already edited by their screens. They are
				// only shown and copied into user, with no request from here.
				String userName = data.getStringExtra("userName");
				nickNameTV.setCenterText(userName);
				user.setNickName(userName);
				break;
			case MeConstant.EDIT_USER_ADDRESS_REQUEST_CODE:
				CodeNameEntity country  = (CodeNameEntity) data.getSerializableExtra("country");
				CodeNameEntity state = (CodeNameEntity) data.getSerializableExtra("state");
				CodeNameEntity city = (CodeNameEntity) data.getSerializableExtra("city");
				// Each region code is stored in preferences before the request, and the display
				// text is built from the three names plus the country code.
				saveCode(country.getCode(), "country");
				saveCode(state.getCode(), "state");
				saveCode(city.getCode(), "city");
				userAddress = AddressUtil.getPlaceFromClient(country.getName(),state.getName() , city.getName(), country.getCode());
				user.setLanguage("zh_CN");
				user.setW3Account(SharePreferenceManager.getUserId(context));
				user.setServiceName("editUserInfoService");
				user.setPlace(userAddress);
				// The label changes only when this request succeeds, in dealResultFeature.
				resultFeature = MeHttpService.editUser(this, mCallBack, user);
				break;
			case MeConstant.EDIT_USER_PHONE_REQUEST_CODE:
				String userPhone = data.getStringExtra("userPhone");
				setPhone(userPhone);
				user.setTalentPhone(userPhone);
				break;
			case MeConstant.EDIT_USER_EMAIL_REQUEST_CODE:
				String userEmail = data.getStringExtra("userEmail");
				mailTV.setCenterText(userEmail);
				user.setEmail(userEmail);
				break;
			case MeConstant.EDIT_USER_POSITION_REQUEST_CODE:
				String oneTag = data.getStringExtra("oneTag");
				tagTv.setCenterText(oneTag);
				user.setPersonalLable(oneTag);
				break;

			}
		}

	}

	/**
	 * 保存地区码存sp
	 * @param cityCode
	 */
	private void saveCode(String cityCode,String suffix) {
		// The key joins "code", the suffix and the user id, so for suffix "city" and user id u1 it
		// is "codecityu1", keeping codes separate per account.
		SharedPreferencesUtil.putString(context, "code" + suffix + SharePreferenceManager.getUserId(context), cityCode);

	}

	@Override
	public void swipeBackAction() {
		// Swiping back goes through onBackPressed so the edited user is still returned.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// would not receive "us".
		Intent intent = getIntent();
		intent.putExtra("us", user);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Releases the avatar bitmap and image view, and closes any open dialogs, before the
		// activity is destroyed.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (mePhoto != null) {
			CommonUtil.releaseImageView(mePhoto);
			mePhoto = null;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	

}
