/*
 * Shows and edits the basic part of a resume. It reads a UserResume from the host activity's
 * intent into the form, lets pickers and dialogs fill the coded fields, validates the form, and
 * writes it back into that same UserResume object. Each coded choice (nationality, marital status,
 * card type, country, degree) keeps its display text in the TextView and its code in the view's
 * tag; the city code is kept in cityCode. The right button either moves a RegistResumeActivity to
 * its next page or sends the resume through MeHttpService.editResume, whose callback returns the
 * resume and finishes the activity. On leaving, a text snapshot taken after loading is compared
 * with the current texts to decide whether to ask before discarding.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.me.activity.EditResumeActivity;
import com.huawei.ihuaweiframe.me.activity.RegistResumeActivity;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.AddressUtil;
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweiframe.me.util.ValidateUtil;
import com.huawei.ihuaweiframe.me.view.WheelUtil;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.me.entity.TelephoneTitleEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;

/**
 * 描述:编辑简历基本信息
 * 在RegistResumeActivity中position为1时单页编辑并保存, 否则为创建简历的第一步(下一步进入求职意向);
 * 在EditResumeActivity中由其标题栏的按钮保存.
 */
public class EditResumeBasicFragment extends BaseFragment {

	/**
	 * Each picker activity gets its own request code, so onActivityResult can tell which field a
	 * result belongs to.
	 */
	private static final int REQUEST_TELEPHONE_TITLE = 2001;
	private static final int REQUEST_PHONE = 2002;
	private static final int REQUEST_NATIONALITY = 2003;
	private static final int REQUEST_PLACE = 2004;
	private static final int REQUEST_RECORD = 2005;

	@ViewInject(R.id.edit_resume_basic_topbar)
	private TopBarView topBarView;
	@ViewInject(R.id.et_me_fragment_add_user_info_name)
	private EditText nameET;
	@ViewInject(R.id.tv_me_fragment_add_user_info_birthday)
	private TextView birthdayTV;
	@ViewInject(R.id.tv_me_fragment_add_user_info_nationality)
	private TextView nationalityTV;
	@ViewInject(R.id.tv_me_fragment_add_user_info_marital)
	private TextView maritalTV;
	@ViewInject(R.id.tv_me_fragment_add_user_info_telephoneTitle)
	private TextView telephoneTitleTV;
	@ViewInject(R.id.tv_me_fragment_add_user_info_phone)
	private TextView phoneTV;
	@ViewInject(R.id.et_me_fragment_add_user_info_mail)
	private EditText mailET;
	@ViewInject(R.id.tv_me_resume_basic_dialog_item_cardtype)
	private TextView cardTypeTV;
	@ViewInject(R.id.et_me_resume_basic_dialog_item_num)
	private EditText cardNumET;
	@ViewInject(R.id.tv_me_fragment_add_user_info_location)
	private TextView locationTV;
	@ViewInject(R.id.tv_me_fragment_add_user_info_educationRecord)
	private TextView recordTV;
	@ViewInject(R.id.et_me_fragment_add_user_info_workYears)
	private EditText workYearsET;

	/**
	 * 基本信息写入的简历; 创建简历时EditWorkIntentionFragment在其上补充求职意向后提交
	 */
	public UserResume userResume;

	/**
	 * Decides the right button's label, whether that button saves or advances, and whether leaving
	 * asks for confirmation.
	 */
	private int type;
	/**
	 * Read from SharePreferenceManager. The value 0 shows and requires birthday and nationality
	 * (marital status is shown but optional); any other value shows and requires work years
	 * instead.
	 */
	private int resumeType;
	/**
	 * City code from the place picker. It is kept here because locationTV's tag holds only the
	 * country code.
	 */
	private String cityCode;
	/**
	 * Form text captured once in onViewCreated, after setInitData. backToLastView compares it with
	 * the current text.
	 */
	private String beginResumeStr;
	private LoadingDialog loadingDialog;
	private VersionDialog cancelDialog;
	/**
	 * Handle of the most recent update request. The callback compares incoming ids with it, so
	 * results of other requests are not acted on.
	 */
	private Feature<ResultForJob<String>> editFeature;

	private ResultCallback callBack = new ResultCallback() {

		@Override
		public void onSuccess(int id) {
			// Results whose id is not the current request's are dropped before any UI change.
			if (editFeature == null || id != editFeature.getId()) {
				return;
			}
			loadingDialog.dismiss();
			ResultForJob<String> data = editFeature.getData();
			// The server reports success with status "1". The updated resume is put on the host's
			// own intent and returned with RESULT_OK before the activity finishes.
			if (data != null && "1".equals(data.getStatus())) {
				Intent i = mContext.getIntent();
				i.putExtra("userResume", userResume);
				mContext.setResult(Activity.RESULT_OK, i);
				ToastUtils.showToast(getString(R.string.str_editresumeactivity_edit_success));
				mContext.finish();
			} else {
				ToastUtils.showToast(getString(R.string.str_editresumeactivity_edit_failed));
			}
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			loadingDialog.dismiss();
			// The loading dialog is dismissed before the id check, so any failure hides it. The
			// error toast appears only for the current request.
			if (editFeature != null && id == editFeature.getId()) {
				ToastUtils.showToast(getString(R.string.str_editresumeactivity_failed));
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.me_fragment_add_user_info, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created before anything can call save(), which shows it.
		loadingDialog = new LoadingDialog(mContext);
		// position为1时编辑已有简历, 其它值(含缺省的-1)为创建简历
		type = mContext.getIntent().getIntExtra("position", -1);
		resumeType = SharePreferenceManager.getResumeType(mContext);
		// A resume passed in by the caller is edited in place. Without one, a blank resume is
		// started, as in the create flow.
		userResume = (UserResume) mContext.getIntent().getSerializableExtra("userResume");
		if (userResume == null) {
			userResume = new UserResume();
		}
		// Resume type and language are set on every open, overwriting whatever the passed resume
		// carried.
		userResume.setResumeType(String.valueOf(resumeType));
		userResume.setLanguage("zh_CN");
		showRowsOfType();
		setInitData();
		// Taken after the fields are filled, so the loaded values alone never count as unsaved
		// edits.
		beginResumeStr = getResumeStr();
		initTopBar();
	}

	/**
	 * 校招填写出生日期、国籍、婚姻状况; 社招填写工作年限
	 */
	private void showRowsOfType() {
		// Row visibility and the required fields in setBasicData follow the same resumeType test,
		// so hidden rows are never required.
		int campus = resumeType == 0 ? View.VISIBLE : View.GONE;
		((View) birthdayTV.getParent()).setVisibility(campus);
		((View) nationalityTV.getParent()).setVisibility(campus);
		((View) maritalTV.getParent()).setVisibility(campus);
		((View) workYearsET.getParent()).setVisibility(resumeType == 0 ? View.GONE : View.VISIBLE);
	}

	private void initTopBar() {
		TopBarView.OnClickListener listener = new TopBarView.OnClickListener() {

			@Override
			public void onRightBtnClick(View v) {
				onRightClick();
			}

			@Override
			public void onLeftBtnClick(View v) {
				backToLastView();
			}
		};
		// When the host is an EditResumeActivity, the fragment's own top bar is hidden and the
		// host's buttons are routed to the same handlers. The title, label and listener below are
		// then skipped.
		if (mContext instanceof EditResumeActivity) {
			// 宿主已有标题栏, 按钮由宿主转交
			topBarView.setVisibility(View.GONE);
			((EditResumeActivity) mContext).setOnRightClickListener(new EditResumeActivity.OnRightClickListener() {

				@Override
				public void onRightClick() {
					EditResumeBasicFragment.this.onRightClick();
				}

				@Override
				public void onLeftClick() {
					backToLastView();
				}
			});
			return;
		}
		topBarView.setTopTitle(getString(R.string.me_resume_menu_basic));
		// The button reads "save" in edit mode (type 1) and "next" in create mode.
		topBarView.toggleRightView(getString(type == 1 ? R.string.me_fragment_edit_resume_save
				: R.string.me_fragment_edit_resume_next));
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.topbar_right_select_selector);
		topBarView.toggleRightBackgroundSelector(drawable);
		topBarView.setClickListener(listener);
	}

	private void onRightClick() {
		if (type != 1 && mContext instanceof RegistResumeActivity) {
			// 创建简历: 基本信息合法后进入求职意向
			if (setBasicData()) {
				((RegistResumeActivity) mContext).viewPager.setCurrentItem(1);
			}
		} else {
			// Edit mode, or create mode in any host other than RegistResumeActivity, saves
			// straight away.
			save();
		}
	}

	private void setInitData() {
		// Fills the form from userResume. Coded fields get display text and code separately, so
		// setBasicData can read codes back from the tags.
		nameET.setText(userResume.getName());
		birthdayTV.setText(userResume.getBirthDate());
		nationalityTV.setText(userResume.offernationalityDisp());
		nationalityTV.setTag(userResume.getNationality());
		setMarital(userResume.getMaritalStatus());
		// An empty telephone title shows "+86".
		telephoneTitleTV.setText(TextUtils.isEmpty(userResume.getTelephoneTitle()) ? "+86" : userResume.getTelephoneTitle());
		phoneTV.setText(userResume.getMobilePhone());
		mailET.setText(userResume.getEmail());
		// An empty card type defaults to "1".
		setCardType(TextUtils.isEmpty(userResume.getIndentifiedType()) ? "1" : userResume.getIndentifiedType());
		cardNumET.setText(userResume.getIndentifiedId());
		locationTV.setText(userResume.offerPlace());
		locationTV.setTag(userResume.getCountry());
		cityCode = userResume.getCity();
		recordTV.setText(userResume.offerHighestDegree());
		recordTV.setTag(userResume.getHighestDegree());
		workYearsET.setText(userResume.getWorkYears());
	}

	/**
	 * Status "0" and "1" map to two strings. Any other value, including null, clears the text
	 * while the tag still keeps the raw value.
	 */
	private void setMarital(String status) {
		maritalTV.setTag(status);
		if ("0".equals(status)) {
			maritalTV.setText(getString(R.string.str_editresumeactivity_marry_state1));
		} else if ("1".equals(status)) {
			maritalTV.setText(getString(R.string.str_editresumeactivity_marry_state2));
		} else {
			maritalTV.setText("");
		}
	}

	/**
	 * 证件类型: 1身份证, 2护照, 其它为社保卡
	 */
	private void setCardType(String cardType) {
		cardTypeTV.setTag(cardType);
		cardTypeTV.setText("1".equals(cardType) ? getString(R.string.me_fragment_add_user_info_cardtype_value)
				: ("2".equals(cardType) ? getString(R.string.me_fragment_add_user_info_huzhao)
						: getString(R.string.me_fragment_add_user_info_shebao)));
	}

	/**
	 * Joins every field's trimmed text with a '|' after each. For example, name "abc" with an
	 * empty birthday starts "abc||". Tags and cityCode are not included, so only visible text
	 * counts as a change.
	 */
	private String getResumeStr() {
		StringBuilder sb = new StringBuilder();
		TextView[] views = { nameET, birthdayTV, nationalityTV, maritalTV, telephoneTitleTV, phoneTV, mailET, cardTypeTV,
				cardNumET, locationTV, recordTV, workYearsET };
		for (TextView v : views) {
			sb.append(v.getText().toString().trim()).append('|');
		}
		return sb.toString();
	}

	/**
	 * 校验基本信息, 合法时写入userResume
	 *
	 * @return 是否合法; 不合法的必填项提示文字变红
	 */
	public boolean setBasicData() {
		// Uses &= instead of returning early, so every empty required field gets its hint
		// recoloured, not just the first one.
		boolean isLegal = true;
		isLegal &= checkFilled(nameET);
		isLegal &= checkFilled(phoneTV);
		isLegal &= checkFilled(mailET);
		isLegal &= checkFilled(locationTV);
		isLegal &= checkFilled(recordTV);
		if (resumeType == 0) {
			isLegal &= checkFilled(birthdayTV);
			isLegal &= checkFilled(nationalityTV);
		} else {
			isLegal &= checkFilled(workYearsET);
		}
		if (!isLegal) {
			ToastUtils.showToast(getString(R.string.str_editresumeactivity_info_not_full));
			return false;
		}
		// The email format is checked only after all required fields are present.
		String email = mailET.getText().toString().trim();
		if (!ValidateUtil.isEmail(email)) {
			ToastUtils.showToast(getString(R.string.str_editresumeactivity_email_error));
			return false;
		}
		String cardType = (String) cardTypeTV.getTag();
		String cardNum = cardNumET.getText().toString().trim();
		// Only card type "1" is checked with DataUtil.isIdCard, and an empty number passes. Other
		// card types accept any text.
		if ("1".equals(cardType) && !TextUtils.isEmpty(cardNum) && !DataUtil.isIdCard(cardNum)) {
			ToastUtils.showToast(getString(R.string.str_editresumeactivity_identification_error));
			return false;
		}
		// Nothing is written until every check has passed, so a failed validation leaves
		// userResume unchanged.
		userResume.setName(nameET.getText().toString().trim());
		userResume.setTelephoneTitle(telephoneTitleTV.getText().toString().trim());
		userResume.setMobilePhone(phoneTV.getText().toString().trim());
		userResume.setEmail(email);
		userResume.setIndentifiedType(cardType);
		userResume.setIndentifiedId(cardNum);
		// The country code comes from the tag and its display text from the view, as set by
		// setInitData or onActivityResult.
		userResume.setCountry((String) locationTV.getTag());
		userResume.setCity(cityCode);
		userResume.setCountryDisp(locationTV.getText().toString().trim());
		userResume.setHighestDegree((String) recordTV.getTag());
		userResume.setHighestDegreeDisp(recordTV.getText().toString().trim());
		// Only one set of type-specific fields is written. The other set keeps whatever userResume
		// already held.
		if (resumeType == 0) {
			userResume.setBirthDate(birthdayTV.getText().toString().trim());
			userResume.setNationality((String) nationalityTV.getTag());
			userResume.setNationalityDisp(nationalityTV.getText().toString().trim());
			userResume.setMaritalStatus((String) maritalTV.getTag());
		} else {
			userResume.setWorkYears(workYearsET.getText().toString().trim());
		}
		return true;
	}

	private boolean checkFilled(TextView tv) {
		// Empty or whitespace-only text counts as missing and recolours that view's hint.
		if (TextUtils.isEmpty(tv.getText().toString().trim())) {
			tv.setHintTextColor(DataUtil.getAbsolutelyHintColor());
			return false;
		}
		return true;
	}

	// 更新简历
	private void save() {
		// The network check comes before validation, so offline users see only the network toast.
		if (!PublicUtil.isNetActive(mContext)) {
			ToastUtils.showToast(getString(R.string.str_editresumeactivity_check_net));
			return;
		}
		if (!setBasicData()) {
			return;
		}
		// Account, service name and action are set on the resume object itself, which is then sent
		// as the request body.
		userResume.setw3Account(SharePreferenceManager.getUserId(mContext));
		userResume.setServiceName("registerResumeService");
		userResume.setAction("update");
		// 与其它简历编辑相同: 两个意向地点都为空时填默认值
		if (TextUtils.isEmpty(userResume.getIntentionPlaceOne()) && TextUtils.isEmpty(userResume.getIntentionPlaceTwo())) {
			userResume.setIntentionPlaceOne("ShenZhen");
			userResume.setIntentionPlaceOneDisp("深圳");
			userResume.setIntentionPlaceTwo("BeiJing");
			userResume.setIntentionPlaceTwoDisp("北京");
		}
		// Shown before the request starts; callBack dismisses it.
		loadingDialog.show();
		editFeature = MeHttpService.editResume(mContext, callBack, userResume);
	}

	private void backToLastView() {
		// Only edit mode asks before leaving, and only when the form text differs from the
		// snapshot. Create mode always finishes at once.
		if (type == 1 && !beginResumeStr.equals(getResumeStr())) {
			// The confirmation dialog is built on first use and reused afterwards.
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
		} else {
			mContext.finish();
		}
	}

	@OnClick({ R.id.tv_me_fragment_add_user_info_birthday, R.id.tv_me_fragment_add_user_info_nationality,
			R.id.tv_me_fragment_add_user_info_marital, R.id.tv_me_fragment_add_user_info_telephoneTitle,
			R.id.tv_me_fragment_add_user_info_phone, R.id.tv_me_resume_basic_dialog_item_cardtype,
			R.id.tv_me_fragment_add_user_info_location, R.id.tv_me_fragment_add_user_info_educationRecord })
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.tv_me_fragment_add_user_info_birthday:
			// The birthday wheel writes its result straight into birthdayTV, so no request code is
			// needed.
			WheelUtil.getInstance().openBirthdayDialog(birthdayTV, mContext);
			break;
		case R.id.tv_me_fragment_add_user_info_nationality:
			OpenActivity.getInstance().openNationalityActivity(this, "nationality", REQUEST_NATIONALITY);
			break;
		case R.id.tv_me_fragment_add_user_info_marital:
			openMaritalDialog();
			break;
		case R.id.tv_me_fragment_add_user_info_telephoneTitle:
			OpenActivity.getInstance().openTelephonTitleActivity(this, REQUEST_TELEPHONE_TITLE);
			break;
		case R.id.tv_me_fragment_add_user_info_phone:
			// The binding screen receives the current number and prefix, and returns a new number
			// under REQUEST_PHONE.
			OpenActivity.getInstance().openBindingPhoneActivity(this, phoneTV.getText().toString().trim(),
					telephoneTitleTV.getText().toString().trim(), REQUEST_PHONE);
			break;
		case R.id.tv_me_resume_basic_dialog_item_cardtype:
			openCardTypeDialog();
			break;
		case R.id.tv_me_fragment_add_user_info_location:
			OpenActivity.getInstance().openPlaceActivity(this, REQUEST_PLACE);
			break;
		case R.id.tv_me_fragment_add_user_info_educationRecord:
			// The parameters are the list name, the chosen country code ("CN" until a place is
			// picked) and an empty third value.
			String[] params = { "record", locationTV.getTag() == null ? "CN" : (String) locationTV.getTag(), "" };
			OpenActivity.getInstance().openCodeNameActivity(this, params, REQUEST_RECORD, 0);
			break;
		default:
			break;
		}
	}

	private void openMaritalDialog() {
		View root = LayoutInflater.from(mContext).inflate(R.layout.me_marital_edit_dialog, null);
		final Dialog dialog = new Dialog(mContext, R.style.load);
		dialog.setContentView(root);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The married row sets status "1"; any other clicked row (only unmarried is wired)
				// sets "0".
				setMarital(v.getId() == R.id.layout_married ? "1" : "0");
				dialog.dismiss();
			}
		};
		root.findViewById(R.id.layout_unmarried).setOnClickListener(listener);
		root.findViewById(R.id.layout_married).setOnClickListener(listener);
		dialog.show();
	}

	private void openCardTypeDialog() {
		View root = LayoutInflater.from(mContext).inflate(R.layout.me_resume_content_basic_popup_item, null);
		final Dialog dialog = new Dialog(mContext, R.style.load);
		dialog.setContentView(root);
		// Rows map to card types by position: the first row is "1", the second "2" and the third
		// "3", which setCardType shows as its fallback text.
		final int[] ids = { R.id.tv_me_resume_content_basic_popup_item_shen, R.id.tv_me_resume_content_basic_popup_item_passport,
				R.id.tv_me_resume_content_basic_popup_item_social };
		for (int i = 0; i < ids.length; i++) {
			// Computed per iteration and captured by each row's listener.
			final String cardType = String.valueOf(i + 1);
			root.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setCardType(cardType);
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or one that returned no data, leaves the form unchanged.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_TELEPHONE_TITLE:
			TelephoneTitleEntity title = (TelephoneTitleEntity) data.getSerializableExtra("telephoneTitle");
			// Adds a "+" before the country code; for example, code 86 shows "+86".
			telephoneTitleTV.setText("+" + title.getCountryCode());
			break;
		case REQUEST_PHONE:
			phoneTV.setText(data.getStringExtra("phone_number"));
			break;
		case REQUEST_NATIONALITY:
			CodeNameEntity nationality = (CodeNameEntity) data.getSerializableExtra("codeName");
			nationalityTV.setText(nationality.getName());
			nationalityTV.setTag(nationality.getCode());
			break;
		case REQUEST_PLACE:
			CodeNameEntity country = (CodeNameEntity) data.getSerializableExtra("country");
			CodeNameEntity state = (CodeNameEntity) data.getSerializableExtra("state");
			CodeNameEntity city = (CodeNameEntity) data.getSerializableExtra("city");
			// The display text is built by AddressUtil from the country, state and city names plus
			// the country code. The country code goes into the tag and the city code into
			// cityCode.
			locationTV.setText(AddressUtil.getPlaceFromClient(country.getName(), state.getName(), city.getName(), country.getCode()));
			locationTV.setTag(country.getCode());
			cityCode = city.getCode();
			break;
		case REQUEST_RECORD:
			CodeNameEntity record = (CodeNameEntity) data.getSerializableExtra("codeName");
			recordTV.setText(record.getName());
			recordTV.setTag(record.getCode());
			break;
		default:
			break;
		}
	}

	@Override
	public void fragmentOnBackPressed() {
		// Runs the same leave logic as the top bar's left button before the base handling.
		backToLastView();
		super.fragmentOnBackPressed();
	}
}
