/*
 * Lets the user pick intended work places, an acceptable work site and whether a change of work
 * site is accepted, then either updates an existing resume or registers a new one. The launching
 * intent's "position" extra picks the mode: 1 edits the "userResume" passed in, and anything else
 * registers using the basic-info fragment held by the hosting RegistResumeActivity. A place picker
 * returns each choice through onActivityResult, and each TextView keeps the display name as its
 * text and the code as its tag. setBasicData checks the required fields and copies these values
 * into a UserResume. Requests go through MeHttpService, and one shared callback tells the edit
 * response from the register response by feature id.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.ResultForJob;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.Login;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.me.activity.RegistResumeActivity;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;

/**
 * 描述:编辑求职意向
 * 
 */
public class EditWorkIntentionFragment extends BaseFragment {

	@ViewInject(R.id.edit_resume_workintention_topbar)
	private TopBarView topBarView;

	@ViewInject(R.id.rl_me_fragment_add_work_intention_firstchoose)
	private RelativeLayout firstChooseRl;

	@ViewInject(R.id.tv__me_fragment_add_work_intention_firstchoose)
	private TextView firstChooseTv;

	@ViewInject(R.id.rl_me_fragment_add_work_intention_secondchoose)
	private RelativeLayout secondChooseRl;

	@ViewInject(R.id.tv__me_fragment_add_work_intention_secondchoose)
	private TextView secondChooseTv;

	@ViewInject(R.id.tv_me_fragment_add_work_intention_can_accept)
	private TextView canAcceptLocationTv;

	@ViewInject(R.id.rd_me_fragment_add_work_intention_acceptchange)
	private RadioGroup acceptChangeRd;

	/**
	 * Built lazily in createCancelDialog and reused on later back presses.
	 */
	private VersionDialog cancelDialog;

	/**
	 * Confirmation shown before registering when the user is not logged in by email; created once,
	 * with its text and listeners set again on each show.
	 */
	private VersionDialog eMailIsOkDialog;

	/**
	 * The resume being registered, taken from the basic-info fragment in save and later returned
	 * by registSuccess.
	 */
	private UserResume registerResume;

	/**
	 * Resume from the intent extra; in edit mode it is changed in place and handed back to the
	 * caller on success.
	 */
	private UserResume userResume;

	private RegistResumeActivity mActivity;

	/**
	 * Handles of the edit and register requests; the callback compares their ids to route a
	 * response, so a null handle means that request was never sent.
	 */
	private Feature<ResultForJob<String>> editFeature;

	private Feature<ResultForJob<String>> registerFeture;

	private LoadingDialog loadingDialog;

	/**
	 * Snapshot of getResumeStr taken after setup; backToLastView compares against it to detect
	 * edits.
	 */
	private String beginResumeStr;

	/**
	 * Holds the "position" extra, or -1 when it is absent; 1 means edit, any other value means
	 * register.
	 */
	private int type;

	/**
	 * Read from preferences in isShowRL; 0 shows both intention-place rows and makes them required
	 * in setBasicData.
	 */
	private int resumeType;

	/**
	 * Edit status "1" returns the edited resume with RESULT_OK and finishes, while "0" only shows
	 * a toast. Register status "1" goes to registSuccess, and other statuses just close the
	 * loader.
	 */
	private ResultCallback callBack = new ResultCallback() {

		@Override
		public void onSuccess(int id) {
			if (editFeature != null && id == editFeature.getId()) {
				loadingDialog.dismiss();
				ResultForJob<String> data = editFeature.getData();
				if (data != null && "1".equals(data.getStatus())) {
					Intent i = mContext.getIntent();
					i.putExtra("userResume", userResume);
					mContext.setResult(Activity.RESULT_OK, i);
					ToastUtils.showToast(getString(R.string.str_editresumeactivity_edit_success));
					mContext.finish();
				} else if (data != null && "0".equals(data.getStatus())) {
					ToastUtils.showToast(getString(R.string.str_editresumeactivity_edit_failed));
				}
			}
			// This is a separate if, not an else-if, so each id is checked against both handles.
			if (registerFeture != null && id == registerFeture.getId()) {
				loadingDialog.dismiss();
				ResultForJob<String> data = registerFeture.getData();
				if (data != null) {
					if (String.valueOf(1).equals(data.getStatus())) {
						registSuccess();
					}
				}
			}
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			// The loader is closed for any failed id before the request is identified.
			loadingDialog.dismiss();
			if (editFeature != null && id == editFeature.getId()) {
				ToastUtils.showToast(getString(R.string.str_editresumeactivity_failed));
			}
			if (registerFeture != null && id == registerFeture.getId()) {
				// The request status is passed as a string because showMsg inspects only status
				// "2" in detail.
				showMsg(msg, String.valueOf(registerFeture.getStatus()));
			}
		}

	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be RegistResumeActivity; register mode later reads its
		// editBasicFragment and viewPager.
		mActivity = (RegistResumeActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_activity_add_work_intention, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingDialog = new LoadingDialog(mContext);
		// A missing extra gives -1, which falls into register mode.
		type = mContext.getIntent().getIntExtra("position", -1);
		topBarView.setTopTitle(getString(R.string.me_resume_work_intention));
		topBarView.toggleRightView(getString(R.string.me_fragment_edit_resume_save));
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.topbar_right_select_selector);
		topBarView.toggleRightBackgroundSelector(drawable);
		userResume = (UserResume) mContext.getIntent().getSerializableExtra("userResume");
		// Must run before any validation, because resumeType decides whether empty intention
		// places fail setBasicData.
		isShowRL();
		if (type == 1) {
			if (userResume != null) {
				setInitData();
			}
		}
		// Taken after setInitData, so prefilled values do not count as user edits.
		beginResumeStr = getResumeStr();
		setListener();
	}

	private void setInitData() {

		String intentionPlaceOne = userResume.getIntentionPlaceOne();
		String intentionPlaceOneDisp = userResume.offerIntentionPlaceOneDisp();
		String intentionPlaceTwo = userResume.getIntentionPlaceTwo();
		String intentionPlaceTwoDisp = userResume.offerIntentionPlaceTwoDisp();
		String canAcceptLocation = userResume.getAcceptabilityWorkSite();
		String canAcceptLocationDisp = userResume.offerAcceptabilityWorkSiteDisp();
		String isAcceptChange = userResume.getIsChangeWorkSite();
		// An empty flag defaults to 1, and otherwise the number picks the radio child by index:
		// "0" checks the first button and "1" the second. Text that is not a number throws
		// NumberFormatException.
		int i = TextUtils.isEmpty(isAcceptChange) ? 1 : Integer.valueOf(isAcceptChange);
		firstChooseTv.setText(TextUtils.isEmpty(intentionPlaceOneDisp) ? "" : intentionPlaceOneDisp);
		// The tag carries the code and the text carries the display name; setBasicData reads both.
		firstChooseTv.setTag(intentionPlaceOne);
		secondChooseTv.setText(TextUtils.isEmpty(intentionPlaceTwoDisp) ? "" : intentionPlaceTwoDisp);
		secondChooseTv.setTag(intentionPlaceTwo);
		canAcceptLocationTv.setText(TextUtils.isEmpty(canAcceptLocationDisp) ? "" : canAcceptLocationDisp);
		canAcceptLocationTv.setTag(canAcceptLocation);

		RadioButton radioButton = (RadioButton) acceptChangeRd.getChildAt(i);
		radioButton.setChecked(true);
	}

	/**
	 * Description:根据简历类型显示或隐藏意向地点
	 * 
	 */
	private void isShowRL() {
		// resumeType 0 shows the two place rows; any other value hides them.
		resumeType = SharePreferenceManager.getResumeType(mContext);
		if (resumeType == 0) {
			firstChooseRl.setVisibility(View.VISIBLE);
			secondChooseRl.setVisibility(View.VISIBLE);
		} else {
			firstChooseRl.setVisibility(View.GONE);
			secondChooseRl.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		topBarView.setClickListener(new TopBarView.OnClickListener() {

			@Override
			public void onRightBtnClick(View v) {
				save();
			}

			@Override
			public void onLeftBtnClick(View v) {
				backToLastView();
			}

		});

	}

	/**
	 * Only visible text is compared, not the code tags. For example, texts "A", "B", "C" with
	 * accept chosen give "ABC1".
	 */
	private String getResumeStr() {
		String firstChooseValue = firstChooseTv.getText().toString().trim();
		String secondChooseValue = secondChooseTv.getText().toString().trim();
		String workLocationValue = canAcceptLocationTv.getText().toString().trim();
		// Any checked id other than the "nor_accept" button, including nothing checked, counts as
		// "1".
		String isChangeValue = acceptChangeRd.getCheckedRadioButtonId() == R.id.rd_me_fragment_add_work_intention_nor_accept ? "0"
				: "1";
		return firstChooseValue + secondChooseValue + workLocationValue + isChangeValue;
	}

	/**
	 * The network check comes first. Edit mode validates and then updates. Register mode validates
	 * this page into registerResume and then the basic-info page; if that page fails, the pager
	 * returns to page 0. Email logins register at once, and others confirm through a dialog first.
	 */
	private void save() {
		if (!PublicUtil.isNetActive(mContext)) {
			ToastUtils.showToast(getString(R.string.str_editresumeactivity_check_net));
			return;
		}
		if (type == 1) {// 编辑简历
			if (setBasicData(userResume)) {
				updateData();
			}
		} else {// 注册简历
			registerResume = mActivity.editBasicFragment.userResume;
			if (setBasicData(registerResume)) {
				if (mActivity.editBasicFragment.setBasicData()) {
					if (Login.isEmailLogin(mContext)) {
						registerData();
					} else {
						createEditBasickDialog();
					}
				} else {
					mActivity.viewPager.setCurrentItem(0);
				}
			}
		}
	}

	// 更新简历
	private void updateData() {
		userResume.setw3Account(SharePreferenceManager.getUserId(mContext));
		userResume.setServiceName("registerResumeService");
		userResume.setAction("update");
		// Uses the same default place codes and names as setBasicData when both places are empty.
		if (TextUtils.isEmpty(userResume.getIntentionPlaceOne()) && TextUtils.isEmpty(userResume.getIntentionPlaceTwo())) {
			userResume.setIntentionPlaceOne("ShenZhen");
			userResume.setIntentionPlaceOneDisp("深圳");
			userResume.setIntentionPlaceTwo("BeiJing");
			userResume.setIntentionPlaceTwoDisp("北京");
		}
		// The loader is shown before sending; both callback paths close it.
		loadingDialog.show();
		editFeature = MeHttpService.editResume(mContext, callBack, userResume);
	}

	// 注册简历
	private void registerData() {
		registerResume.setw3Account(SharePreferenceManager.getUserId(mContext));
		registerResume.setServiceName("registerResumeService");
		// "add" here versus "update" in updateData selects the server operation on the same
		// service name.
		registerResume.setAction("add");
		// 封装是否为家庭华为用户
		registerResume.setIsFamilyHuawei("0");
		loadingDialog.show();
		registerFeture = MeHttpService.registerResume(mContext, callBack, registerResume);
	}

	// 注册成功
	private void registSuccess() {
		// Stores the completion percent before returning the resume with RESULT_OK.
		DataUtil.saveResumePercent(registerResume, mContext);
		Intent i = mContext.getIntent();
		i.putExtra("userResume", registerResume);
		mContext.setResult(Activity.RESULT_OK, i);
		ToastUtils.showToast(getString(R.string.str_editresumeactivity_create_re_success));
		mContext.finish();
	}

	/**
	 * A message is inspected only when status is "2" and the message is non-empty. If it contains
	 * the email, phone or id keyword, the matching "already registered" toast shows. If it
	 * contains the "registered" or "existed" text, it is treated as success. Any other text is
	 * shown as is, and any other status shows the generic failure toast.
	 */
	private void showMsg(String msg, String status) {
		if ("2".equals(status) && !TextUtils.isEmpty(msg)) {
			if (msg.contains(getString(R.string.str_editresumeactivity_title_email)))
				ToastUtils.showToast(getString(R.string.str_editresumeactivity_title_email_registed));
			else if (msg.contains(getString(R.string.me_fragment_add_user_info_phone)))
				ToastUtils.showToast(getString(R.string.str_editresumeactivity_title_phone_registed));
			else if (msg.contains(getString(R.string.str_editresumeactivity_title_zj)))
				ToastUtils.showToast(getString(R.string.str_editresumeactivity_title_zj_registed));
			else if (msg.contains(getString(R.string.str_editresumeactivity_registed))
					|| msg.contains(getString(R.string.str_editresumeactivity_existed))) {
				registSuccess();
			} else {
				ToastUtils.showToast(msg);
			}
		} else {
			ToastUtils.showToast(getString(R.string.str_editresumeactivity_failed));
		}
	}

	/**
	 * 描述:创建保存基本信息Dialog
	 * 
	 */
	private void createEditBasickDialog() {
		// The dialog is created once, but title, message and listeners are reassigned on every
		// call.
		if (eMailIsOkDialog == null) {
			eMailIsOkDialog = new VersionDialog(mContext);
		}
		eMailIsOkDialog.setTitle(getString(R.string.str_editresumeactivity_note));
		eMailIsOkDialog.setMessage(getString(R.string.str_editresumeactivity_check_email));
		eMailIsOkDialog.setOKListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The OK button sends the registration, then closes the dialog.
				registerData();
				eMailIsOkDialog.dismiss();
			}
		});
		eMailIsOkDialog.setCancleListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				eMailIsOkDialog.dismiss();
			}
		});
		eMailIsOkDialog.show();
	}

	// 判断和设置数据
	public boolean setBasicData(UserResume userResume) {
		boolean isLegal = true;
		String firstChooseValue = firstChooseTv.getText().toString().trim();
		String firstChooseCode = (String) firstChooseTv.getTag();
		String secondChooseValue = secondChooseTv.getText().toString().trim();
		String secondChooseCode = (String) secondChooseTv.getTag();
		String canAcceptLocationValue = canAcceptLocationTv.getText().toString().trim();
		String canAcceptLocationCode = (String) canAcceptLocationTv.getTag();
		String acceptChangeValue = acceptChangeRd.getCheckedRadioButtonId() == R.id.rd_me_fragment_add_work_intention_nor_accept ? "0"
				: "1";
		if (TextUtils.isEmpty(firstChooseValue) && resumeType == 0) {
			firstChooseTv.setHintTextColor(DataUtil.getAbsolutelyHintColor());
			firstChooseTv.setFocusable(true);
			isLegal = false;
		}
		if (TextUtils.isEmpty(secondChooseValue) && resumeType == 0) {
			secondChooseTv.setHintTextColor(DataUtil.getAbsolutelyHintColor());
			secondChooseTv.setFocusable(true);
			isLegal = false;
		}
		if (TextUtils.isEmpty(canAcceptLocationValue)) {
			canAcceptLocationTv.setHintTextColor(DataUtil.getAbsolutelyHintColor());
			canAcceptLocationTv.setFocusable(true);
			isLegal = false;
		}
		if (isLegal) {
			if (TextUtils.isEmpty(firstChooseCode) && TextUtils.isEmpty(secondChooseCode)) {
				userResume.setIntentionPlaceOne("ShenZhen");
				userResume.setIntentionPlaceOneDisp("深圳");
				userResume.setIntentionPlaceTwo("BeiJing");
				userResume.setIntentionPlaceTwoDisp("北京");
				userResume.setAcceptabilityWorkSite(canAcceptLocationCode);
				userResume.setAcceptabilityWorkSiteDisp(canAcceptLocationValue);
				userResume.setIsChangeWorkSite(acceptChangeValue);
			} else {
				userResume.setIntentionPlaceOne(firstChooseCode);
				userResume.setIntentionPlaceOneDisp(firstChooseValue);
				userResume.setIntentionPlaceTwo(secondChooseCode);
				userResume.setIntentionPlaceTwoDisp(secondChooseValue);
				userResume.setAcceptabilityWorkSite(canAcceptLocationCode);
				userResume.setAcceptabilityWorkSiteDisp(canAcceptLocationValue);
				userResume.setIsChangeWorkSite(acceptChangeValue);
			}
		} else {
			ToastUtils.showToast(getString(R.string.str_editresumeactivity_info_not_full));
		}
		return isLegal;
	}

	/**
	 * Edit mode finishes at once if nothing changed and otherwise asks for confirmation; register
	 * mode only moves the pager back to page 0.
	 */
	private void backToLastView() {
		String afterResumeStr = getResumeStr();
		if (type == 1) {// 编辑
			if (beginResumeStr.equals(afterResumeStr)) {
				mContext.finish();
			} else {
				createCancelDialog();
			}
		} else {// 注册
			mActivity.viewPager.setCurrentItem(0);
		}
	}

	private void createCancelDialog() {
		// The dialog and its OK listener are built once; later calls only show it.
		if (cancelDialog == null) {
			cancelDialog = new VersionDialog(mContext);
			cancelDialog.setTitle(getString(R.string.str_editresumeactivity_giveup));
			cancelDialog.setOKListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
					mContext.finish();
				}
			});

		}
		cancelDialog.show();
	}

	@OnClick({ R.id.rl_me_fragment_add_work_intention_firstchoose, R.id.rl_me_fragment_add_work_intention_secondchoose,
			R.id.rl_me_fragment_add_work_intention_can_accept })
	public void doClick(View v) {
		// Each row opens the picker with a list key and its own request code, and onActivityResult
		// matches the same codes.
		switch (v.getId()) {
		case R.id.rl_me_fragment_add_work_intention_firstchoose:
			OpenActivity.getInstance().openIntentionPlaceActivity(this, "intention_place", 1729);
			break;

		case R.id.rl_me_fragment_add_work_intention_secondchoose:
			OpenActivity.getInstance().openIntentionPlaceActivity(this, "intention_place", 1730);
			break;

		case R.id.rl_me_fragment_add_work_intention_can_accept:
			OpenActivity.getInstance().openIntentionPlaceActivity(this, "accept_work_site", 1731);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, as when the picker closes without a choice, leaves the fields
		// unchanged.
		if (data != null) {
			if (requestCode == 1729) {
				// The "codeName" extra gives the display name for the text and the code for the
				// tag read by setBasicData.
				CodeNameEntity codeNameEntity = (CodeNameEntity) data.getSerializableExtra("codeName");
				firstChooseTv.setText(codeNameEntity.getName());
				firstChooseTv.setTag(codeNameEntity.getCode());
			}
			if (requestCode == 1730) {
				CodeNameEntity codeNameEntity = (CodeNameEntity) data.getSerializableExtra("codeName");
				secondChooseTv.setText(codeNameEntity.getName());
				secondChooseTv.setTag(codeNameEntity.getCode());
			}
			if (requestCode == 1731) {
				CodeNameEntity codeNameEntity = (CodeNameEntity) data.getSerializableExtra("codeName");
				canAcceptLocationTv.setText(codeNameEntity.getName());
				canAcceptLocationTv.setTag(codeNameEntity.getCode());
			}
		}

	}

	@Override
	public void fragmentOnBackPressed() {
		// The unsaved-change check runs before the base class handles back.
		backToLastView();
		super.fragmentOnBackPressed();
	}
}
