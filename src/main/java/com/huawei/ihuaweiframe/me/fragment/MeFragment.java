/*
 * Renders the personal center: avatar, name, tag, resume completion text and a
 * resume-position-type row, and routes taps to login, profile editing, resume, interviews,
 * favorites, QR code, scan and settings screens. For signed-in users, setData shows the cached
 * UserEntity (JSON under "meInfo" plus user id), requests fresh data through MeHttpService, and
 * builds the QR bitmap on a worker thread. The shared callBack tells the fetch and edit requests
 * apart by comparing the callback id with each Feature's id. A message with what 0 on App.handler
 * reloads the avatar and rebuilds the QR bitmap. The inherited resumeType picks the school (0) or
 * society (1) variant of labels and preference keys.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.GsonUtils;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.chance.activity.ChanceBaseFragment;
import com.huawei.ihuaweiframe.chance.util.CoreUtil;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweiframe.common.util.BitmapUtil;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.CircleImageView;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.Login;
import com.huawei.ihuaweiframe.me.activity.MeCollectActivity;
import com.huawei.ihuaweiframe.me.activity.MeGridOfferActivity;
import com.huawei.ihuaweiframe.me.activity.MeSetActivity;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.MeConstant;
import com.huawei.ihuaweiframe.me.view.MeCodeDialog;
import com.huawei.ihuaweimodel.me.entity.UserEntity;
import com.huawei.ihuaweimodel.me.entity.UserResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * 页面名称：个人中心
 */
public class MeFragment extends ChanceBaseFragment {
	@ViewInject(R.id.iv_me_head)
	public CircleImageView imgHead;// 头像
	@ViewInject(R.id.tv_me_name)
	private TextView nameTV;// 名字
	@ViewInject(R.id.tv_me_tag)
	private TextView tagTV;// 自我标签
	@ViewInject(R.id.resume_execution)
	private TextView resumePercentTv;// 简历完成度

	@ViewInject(R.id.rl_me_fragment_myResume_position_type)
	private RelativeLayout resumePositionRl;// 简历定位类型
	@ViewInject(R.id.tv_resume_position_type)
	private TextView resumePositionType;// 简历定位类型名称

	/**
	 * QR code image built by getBitmap on a worker thread; null until that finishes or if it
	 * fails, and recycled in onDestroy.
	 */
	private Bitmap bitmap = null;
	private Dialog dialog;
	/**
	 * Set when My Code is tapped before the QR bitmap exists, or when building it threw; getBitmap
	 * then opens the dialog once ready, and a later tap while still null retries generation.
	 */
	private boolean isClickMycode = false;
	private UserEntity user;
	private MeCodeDialog meCodeDialog;
	// websevice
	private Feature<ResultForJob<UserEntity>> userFeature;
	/**
	 * Handle of the edit request, kept so callBack can match its id.
	 */
	private Feature<UserResult> mFeature;
	// 点击时间
	private long lastClickResuem;
	/**
	 * Last accepted tap time per entry; each click handler ignores taps within 1000 ms of the
	 * previous accepted one, e.g. a tap at 1500 ms after one at 1000 ms is dropped.
	 */
	private long lastClickMyOffer;
	private long lastClickFavor;
	private long lastClickMyCode;
	private long lastClickMyScan;
	private long lastClickSetting;
	private long lastClickPhoto;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.me_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imgHead.setHasSpaceWhite(true);
		// Guests get the login prompt as their name; onResume compares the name text with this
		// string to detect a login that happened after the view was built.
		if (SharePreferenceManager.isGuest(mContext)) {
			resumePercentTv.setText("");
			nameTV.setText(getString(R.string.str_mefragment_login_regist));
			imgHead.setImageResource(R.mipmap.ico_profile_default_me);
		} else {
			resumePercentTv.setText("");
			setData();
		}
		isShowResumePositionType();
	}

	/**
	 * Description： 是否显示简历定位类型
	 */
	private void isShowResumePositionType() {
		// The row is hidden for signed-in non-W3 accounts and shown for guests and W3 accounts;
		// resumeType 0 shows the school label, any other value the society label.
		if (!SharePreferenceManager.isGuest(mContext)
				&& !SharePreferenceManager.isW3Account(mContext)) {
			resumePositionRl.setVisibility(View.GONE);
		} else {
			resumePositionRl.setVisibility(View.VISIBLE);
			if (resumeType == 0) {
				resumePositionType
						.setText(getString(R.string.me_resume_school_position));
			} else {
				resumePositionType
						.setText(getString(R.string.me_resume_society_position));
			}
		}
	}

	private void setData() {
		// Registers a handler other components can post to; it holds the fragment only weakly.
		App.handler = new MyHandler(this);
		// On a cache miss the user starts empty except for the stored avatar URL, and the name
		// comes from preferences, chosen by login type 11 or 12.
		if (getUserFormCache() != null) {
			user = getUserFormCache();
			addData();
		} else {
			user = new UserEntity();
			user.setTitleImg(SharePreferenceManager.getFaceurl(mContext));
			// 11、12 为第三方登录
			if (SharePreferenceManager.getLoginType(mContext) == 11
					|| SharePreferenceManager.getLoginType(mContext) == 12) {
				nameTV.setText(SharePreferenceManager
						.getThirdloginUserName(mContext));
			} else {
				nameTV.setText(SharePreferenceManager.getMaskName(mContext));
			}
		}
		imgHead.setHasSpaceWhite(true);
		// Writing the URL back keeps preferences in step with the shown avatar, since
		// createCodeDialog reads the avatar from preferences.
		SharePreferenceManager.putFaceurl(mContext, user.getTitleImg());
		ImageLoader.getInstance().displayImage(user.getTitleImg(), imgHead,
				CommonUtil.getDisplayImageOptions(R.mipmap.loading_head,
						R.mipmap.loading_head));
		// Both steps run asynchronously; the QR bitmap uses whatever avatar URL user holds when
		// the worker runs, not the one the fetch later returns.
		initData();
		initBitmap();
	}

	/**
	 * Runs off the main thread via initBitmap, because loadImageSync blocks until the avatar is
	 * loaded.
	 */
	private void getBitmap() {
		try {
			// 开始执行得到二维码
			// 先得到图片再生成二维码
			Bitmap mBitmap = ImageLoader.getInstance().loadImageSync(
					user.getTitleImg());
			// Falls back to the default profile image when the avatar cannot be loaded.
			if (mBitmap == null) {
				mBitmap = BitmapUtil.compressImg(mContext,
						R.mipmap.ico_profile_default_me);
			}
			// 100 dp converted to pixels, e.g. 300 px at a density of 3.0.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 100, mContext.getResources()
							.getDisplayMetrics());

			// The code encodes APKLOADURL followed by "&username=" and the current user id, drawn
			// with the avatar at the given width.
			bitmap = CoreUtil.createImage(mBitmap, UrlContent.APKLOADURL
					+ "&username=" + SharePreferenceManager.getUserId(mContext), width);
			// 回收无效的图片
			mBitmap.recycle();
			// A pending My Code tap is served here; the dialog is posted to the UI thread because
			// this runs on a worker.
			if (isClickMycode) {
				isClickMycode = false;
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						createCodeDialog();

					}
				});
			}
		} catch (Exception e) {
			// Any failure marks the flag so the next My Code tap re-runs generation instead of
			// only waiting.
			isClickMycode = true;
		}
	}

	/**
	 * 耗时操作可以通过异步操作去加载
	 * */
	private void initBitmap() {
		ThreadUtils.execute(new Runnable() {

			@Override
			public void run() {
				getBitmap();
			}
		});
	}

	/**
	 * Called once the inherited percent request succeeds; redraws the completion text from
	 * preferences.
	 */
	@Override
	protected void getPercentSuccess() {
		setResumeExecution();
	}

	@Override
	protected void getPercentFail() {
		// Blanks the text only if nothing is stored under user id + "resume_percent" + resumeType
		// (e.g. "abcresume_percent1"); otherwise the previous value stays shown.
		if (SharedPreferencesUtil.getInt(mContext,
				SharePreferenceManager.getUserId(mContext) + "resume_percent" + resumeType, -1) == -1)
			resumePercentTv.setText("");
	}

	/**
	 * 
	 * Description:请求数据 服务
	 */
	private void initData() {
		// Service name "userInfoService"; the returned Feature lets callBack recognise this
		// response.
		userFeature = MeHttpService.getUser(mContext, callBack,
				"userInfoService", SharePreferenceManager.getUserId(mContext));
	}

	/**
	 * 
	 * Description: 编辑用户信息
	 */
	private void editUserInfo() {
		// Fills fixed language, account and service name before posting the whole user; the
		// response is matched against mFeature in callBack.
		user.setLanguage("zh_CN");
		user.setW3Account(SharePreferenceManager.getUserId(mContext));
		user.setServiceName("editUserInfoService");
		mFeature = MeHttpService.editUser(mContext, callBack, user);
	}

	/**
	 * Only non-empty values overwrite the name and tag, so an empty nickname keeps the text
	 * already shown and an empty tag leaves its visibility unchanged.
	 */
	private void addData() {
		if (user != null) {
			if (!TextUtils.isEmpty(user.getNickName())) {
				nameTV.setText(user.getNickName());
			}
			if (!TextUtils.isEmpty(user.getPersonalLable())) {
				tagTV.setVisibility(View.VISIBLE);
				tagTV.setText(user.getPersonalLable());
			}
		}
	}

	/**
	 * resumeType is re-read first so the key matches the current type; -1 (nothing stored) blanks
	 * the text, 0 to 4 map to strings, other values leave it unchanged.
	 */
	private void setResumeExecution() {
		resumeType=SharePreferenceManager.getResumeType(mContext);
		int i = SharedPreferencesUtil.getInt(mContext,
				SharePreferenceManager.getUserId(mContext) + "resume_percent" + resumeType, -1);
		switch (i) {
		case -1:
			resumePercentTv.setText("");
			break;
		case 0:// 未创建
			resumePercentTv.setText(getString(R.string.str_mefragment_no_re));
			break;
		case 1:
			resumePercentTv.setText(getString(R.string.str_mefragment_finish_state));
			break;
		case 2:
			resumePercentTv.setText(getString(R.string.str_mefragment_finish_state1));
			break;
		case 3:
			resumePercentTv.setText(getString(R.string.str_mefragment_finish_state2));
			break;
		case 4:
			resumePercentTv.setText(getString(R.string.str_mefragment_finish_state3));
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the fragment through a WeakReference so queued messages don't keep it alive; messages
	 * arriving after it is collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<MeFragment> mFragment;

		public MyHandler(MeFragment fragment) {
			mFragment = new WeakReference<MeFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 carries the new avatar URL as a String in obj; the QR bitmap is rebuilt so
			// it shows the new avatar.
			if (msg.what == 0) {
				MeFragment fragment = mFragment.get();
				if (fragment == null) {
					return;
				}
				ImageLoader.getInstance().displayImage((String) msg.obj,
						fragment.imgHead,
						CommonUtil.getDisplayImageOptions(
			                    R.mipmap.loading_head, R.mipmap.loading_head));
				fragment.initBitmap();
			}
		}
	}

	@OnClick({ R.id.iv_me_head, R.id.tv_me_name, R.id.tv_me_tag,
			R.id.rl_me_fragment_myResume, R.id.rl_me_fragment_myOffer,
			R.id.rl_me_fragment_myScan, R.id.rl_me_fragment_myCode,
			R.id.rl_me_fragment_setting, R.id.rl_me_fragment_favor,
			R.id.rl_me_fragment_myResume_position_type })
	public void doClick(View v) {
		// Head, name and tag share one action: profile editing, or login for guests.
		switch (v.getId()) {
		case R.id.iv_me_head:
		case R.id.tv_me_name:
		case R.id.tv_me_tag://编辑个人信息
			doClickMeTag();
			break;
		case R.id.rl_me_fragment_myResume_position_type:
			openPositionTypeDialog();
			break;
		case R.id.rl_me_fragment_myResume:
			doClickMeFragmentMyResume();
			break;
		case R.id.rl_me_fragment_myOffer:
			doClickMeFragmentMyOffer();
			break;
		case R.id.rl_me_fragment_favor:
			doClickMeFragmentFavor();
			break;
		case R.id.rl_me_fragment_myCode:
			doClickMeFragmentMyCode();
			break;
		case R.id.rl_me_fragment_myScan:
			doClickMeFragmentMyScan();
			break;
		case R.id.rl_me_fragment_setting:
			doClickMeFragmentSetting();
			break;
		default:
			break;
		}
	}

	/**
	 * Description：打开定位类型dialog
	 */
	private void openPositionTypeDialog() {
		// Builds a single-choice dialog: society stores 1, school stores 0; each choice persists
		// the type, updates the radio icons, label and resumeType, then dismisses.
		dialog = new Dialog(getActivity(), R.style.load);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.me_fragment_dialog_item, null);
		View societyRl = view.findViewById(R.id.rl_me_fragment_dialog_item_society);
		final ImageView societyIV = (ImageView) view.findViewById(R.id.iv_me_fragment_dialog_item_society);
		View schoolRl = view.findViewById(R.id.rl_me_fragment_dialog_item_school);
		final ImageView schoolIV = (ImageView) view.findViewById(R.id.iv_me_fragment_dialog_item_school);

		// Values other than 0 or 1 mark school as selected and leave the society icon as laid out.
		if (resumeType == 0) {
			societyIV.setImageResource(R.mipmap.btn_radio_btn_nor);
			schoolIV.setImageResource(R.mipmap.btn_radio_btn_sel);
		} else if (resumeType == 1) {
			societyIV.setImageResource(R.mipmap.btn_radio_btn_sel);
			schoolIV.setImageResource(R.mipmap.btn_radio_btn_nor);
		}else {
			schoolIV.setImageResource(R.mipmap.btn_radio_btn_sel);
		}
		
		societyRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharePreferenceManager.setResumeType(1, mContext);
				societyIV.setImageResource(R.mipmap.btn_radio_btn_sel);
				schoolIV.setImageResource(R.mipmap.btn_radio_btn_nor);
				resumePositionType
						.setText(getString(R.string.me_resume_society_position));
				resumeType = 1;
				dialog.dismiss();
			}
		});
		schoolRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharePreferenceManager.setResumeType(0, mContext);
				societyIV.setImageResource(R.mipmap.btn_radio_btn_nor);
				schoolIV.setImageResource(R.mipmap.btn_radio_btn_sel);
				resumePositionType
						.setText(getString(R.string.me_resume_school_position));
				resumeType = 0;
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 
	 * Description:编辑个人信息
	 */
	private void doClickMeTag() {
		// Guests go to login; others open the info screen for a result, handled under
		// MEINFO_REQUEST_CODE in onActivityResult.
		if (System.currentTimeMillis() - lastClickPhoto > 1000) {
			lastClickPhoto = System.currentTimeMillis();
			if (SharePreferenceManager.isGuest(mContext)) {
				OpenActivity.getInstance().openLoginActivity(mContext);
			} else {
				OpenActivity.getInstance().openMeInfoActivity(this, user, MeConstant.MEINFO_REQUEST_CODE);
			}
		}
	}

	/**
	 * 
	 * Description:打开我的简历activity
	 */
	private void doClickMeFragmentMyResume() {
		// Guests go to login and W3 accounts get a toast; others open the resume for a result,
		// which re-reads the completion state on return.
		if (System.currentTimeMillis() - lastClickResuem > 1000) {
			lastClickResuem = System.currentTimeMillis();
			if (SharePreferenceManager.isGuest(mContext)) {
				OpenActivity.getInstance().openLoginActivity(mContext);
				return;
			}
			if (SharePreferenceManager.isW3Account(mContext)) {
				ToastUtils.showToast(getString(R.string.str_mefragment_employee_cant_look_re));
			} else {
				OpenActivity.getInstance().openMyResumeActivity(this, MeConstant.MYRESUME_REQUEST_CODE);
			}
		}
	}

	/**
	 * 
	 * Description:打开我的面试
	 */
	private void doClickMeFragmentMyOffer() {
		// Same guest and W3 gating as the resume entry, but the interviews screen is started
		// without a result.
		if (System.currentTimeMillis() - lastClickMyOffer > 1000) {
			lastClickMyOffer = System.currentTimeMillis();
			if (SharePreferenceManager.isGuest(mContext)) {
				OpenActivity.getInstance().openLoginActivity(mContext);
				return;
			}
			if (SharePreferenceManager.isW3Account(mContext)) {
				ToastUtils.showToast(getString(R.string.str_mefragment_employee_cant_look_meet));
			} else {
				Intent intent = new Intent(mContext, MeGridOfferActivity.class);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * 
	 * Description:打开收藏页面
	 */
	private void doClickMeFragmentFavor() {
		// Only guests are redirected; W3 accounts may open favorites.
		if (System.currentTimeMillis() - lastClickFavor > 1000) {
			lastClickFavor = System.currentTimeMillis();
			if (SharePreferenceManager.isGuest(mContext)) {
				OpenActivity.getInstance().openLoginActivity(mContext);
				return;
			}
			Intent intent = new Intent(mContext, MeCollectActivity.class);
			mContext.startActivity(intent);
		}

	}

	/**
	 * 
	 * Description:打开设置页面
	 */
	private void doClickMeFragmentSetting() {
		// No guest check: settings open for every user.
		if (System.currentTimeMillis() - lastClickSetting > 1000) {
			lastClickSetting = System.currentTimeMillis();
			Intent intent = new Intent(mContext, MeSetActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 个人二维码
	 * */
	private void doClickMeFragmentMyCode() {
		// With no bitmap, the first tap only raises the flag so getBitmap opens the dialog when
		// done; a tap while the flag is already set restarts generation.
		if (System.currentTimeMillis() - lastClickMyCode > 1000) {
			lastClickMyCode = System.currentTimeMillis();
			if (SharePreferenceManager.isGuest(mContext)) {
				OpenActivity.getInstance().openLoginActivity(mContext);
				return;
			}
			if (bitmap == null) {
				if (isClickMycode) {
					initBitmap();
				} else {
					isClickMycode = true;
				}
			} else {
				createCodeDialog();
			}
		}
	}

	/**
	 * 
	 * Description:扫一扫
	 */
	private void doClickMeFragmentMyScan() {
		// No guest check: scanning opens for every user.
		if (System.currentTimeMillis() - lastClickMyScan > 1000) {
			lastClickMyScan = System.currentTimeMillis();
			OpenActivity.getInstance().openCaptureActivity(mContext);
		}
	}

	/**
	 * Reuses one dialog instance and shows it before filling it; the name falls back to the user
	 * id when the nickname is empty, and slashes in the place become spaces, e.g. "A/B" shows "A
	 * B".
	 */
	private void createCodeDialog() {
		if (meCodeDialog == null) {
			meCodeDialog = new MeCodeDialog(mContext);
		}
		meCodeDialog.show();
		ImageLoader.getInstance().displayImage(
				SharePreferenceManager.getFaceurl(mContext),
				meCodeDialog.getImgHead(),
				CommonUtil.getDisplayImageOptions(R.mipmap.loading_head,
						R.mipmap.loading_head));
		if (user != null) {
			if (TextUtils.isEmpty(user.getNickName())) {
				meCodeDialog.setName(SharePreferenceManager
						.getUserId(mContext));
			} else {
				meCodeDialog.setName(user.getNickName());
			}
			if (!TextUtils.isEmpty(user.getPlace()))
				meCodeDialog.setPlace(user.getPlace().replace("/", " "));
		}
		meCodeDialog.setImageCode(bitmap);

		meCodeDialog.setOnMyClickListener(new MeCodeDialog.OnMyClickListener() {
			@Override
			public void onMyClick() {
				meCodeDialog.dismiss();
			}
		});

	}

	/**
	 * Shared by the fetch and the edit; each branch runs only when the id equals its Feature's id.
	 */
	private ResultCallback callBack = new ResultCallback() {

		@Override
		public void onSuccess(int id) {
			if (userFeature != null && id == userFeature.getId()) {
				// Status 99 fills the user from preferences (third-party or masked name and
				// avatar), then posts an edit and returns without reading fetched data.
				if (userFeature.getStatus() == 99) {
					if (SharePreferenceManager.isThirdLogin(mContext)) {
						user.setNickName(SharePreferenceManager
								.getThirdloginUserName(mContext));
						user.setTitleImg(SharePreferenceManager
								.getThirdloginHeadImage(mContext));
					} else {
						user.setNickName(SharePreferenceManager
								.getMaskName(mContext));
						user.setTitleImg(SharePreferenceManager
								.getFaceurl(mContext));
					}
					nameTV.setText(user.getNickName());
					// 设置电话 默认设置为账号
					if (!SharePreferenceManager.isW3Account(mContext)
							&& !Login.isEmailLogin(mContext)
							&& !SharePreferenceManager.isThirdLogin(mContext)) {
						user.setTalentPhone(SharePreferenceManager
								.getUserId(mContext));
					}
					// 邮箱登录设置邮箱
					if (Login.isEmailLogin(mContext)) {
						user.setEmail(SharePreferenceManager
								.getTrueEmail(mContext));
					}
					editUserInfo();
					return;
				}
				// Otherwise server data replaces user; for login types 11 and 12 a nickname equal
				// to the user id is swapped for the third-party name, then the user is cached and
				// shown.
				ResultForJob<UserEntity> data = userFeature.getData();
				if (data != null) {
					user = data.getData();
					if (SharePreferenceManager.getLoginType(mContext) == 11
							|| SharePreferenceManager.getLoginType(mContext) == 12) {
						if (SharePreferenceManager.getUserId(mContext).equals(
								user.getNickName())) {
							user.setNickName(SharePreferenceManager
									.getThirdloginUserName(mContext));
						}
					}
					nameTV.setText(user.getNickName());
					saveUser(user);

					addData();
				}

			}

			// Status 99 on the edit result shows a no-data toast.
			if (mFeature != null && mFeature.getId() == id) {
				if (mFeature.getStatus() == 99) {
					ToastUtils.showToast(getString(R.string.str_meinfoactivity_no_data));
				}
			}
		}

		@Override
		public void onFail(int id, String error, Exception e) {
			// A failed fetch still shows whatever user holds from cache or defaults; a failed edit
			// is only logged.
			if (userFeature != null && id == userFeature.getId()) {
				addData();
			}
			if (mFeature != null && mFeature.getId() == id) {
				LogUtils.error(error);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent is ignored whatever the resultCode, so cancelled screens change nothing.
		if (data == null)
			return;
		switch (requestCode) {
		case MeConstant.MEINFO_REQUEST_CODE:
			// The info screen returns the edited user under "us"; it is cached and redrawn.
			user = (UserEntity) data.getSerializableExtra("us");
			saveUser(user);
			addData();
			break;
		case MeConstant.MYRESUME_REQUEST_CODE:
			setResumeExecution();
			break;

		default:
			break;
		}

	}

	/**
	 * Caches the user as JSON under "meInfo" + user id, the key getUserFormCache reads back.
	 */
	private void saveUser(UserEntity user) {
		String gsonStr = GsonUtils.parseObjToString(user);
		SharedPreferencesUtil.putString(mContext, "meInfo"
				+ SharePreferenceManager.getUserId(mContext), gsonStr);
	}

	private UserEntity getUserFormCache() {
		String gsonStr = SharedPreferencesUtil.getString(mContext, "meInfo"
				+ SharePreferenceManager.getUserId(mContext));
		UserEntity user = (UserEntity) GsonUtils.parseTObject(gsonStr, null,
				new TypeToken<UserEntity>() {
				}.getType());
		return user;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Guests skip the refresh; W3 accounts get a blank completion text.
		if (!SharePreferenceManager.isGuest(mContext)) {
			if (SharePreferenceManager.isW3Account(mContext)) {
				resumePercentTv.setText("");
			} else {
				isShowResumePositionType();
				// useId is inherited; the base getUserId fills it when empty, then it is
				// overwritten from preferences below.
				if (TextUtils.isEmpty(useId))
					getUserId();
				// resumeType indexes App.TYPE_USERID, so the stored type must be a valid index;
				// getResumePercent ends in getPercentSuccess or getPercentFail.
				resumeType = SharePreferenceManager.getResumeType(mContext);
				useId = SharedPreferencesUtil.getString(mContext,
						SharePreferenceManager.getUserId(mContext) + App.TYPE_USERID[resumeType]);
				getResumePercent();
			}
			// 针对未登录状态
			if (getString(R.string.str_mefragment_login_regist).equals(
					nameTV.getText()))
				setData();
		}
	}

	/**
	 * Clears the avatar view and recycles the QR bitmap when the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (imgHead != null) {
			imgHead.setImageBitmap(null);
			imgHead = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
		}
		super.onDestroy();
	}
}
