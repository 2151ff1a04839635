/*
 * Lets a user change their password using three fields: the old password, the new one and its
 * repeat. The top bar's right button checks them in a fixed order and, if all pass, shows a
 * loading dialog and sends them with the stored user id through MeHttpService.editUserPwd. The
 * returned Feature is kept in mFeature so the shared mCallBack can match its own reply by request
 * id, dismiss the dialog and toast the outcome. onViewCreated wires the top bar, the focus-driven
 * underline colours and the clear buttons, which show only while their field has text.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.extract.Login;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.ValidateUtil;
import com.huawei.ihuaweimodel.me.entity.PwdResult;

public class UserPwdFragment extends BaseFragment {

	@ViewInject(R.id.topBarView)
	private TopBarView topBarView;
	@ViewInject(R.id.edt_userpwd)
	private EditText edtPwd;
	@ViewInject(R.id.edt_userrepwd)
	private EditText edtRePwd;
	@ViewInject(R.id.edt_userprepwd)
	private EditText edtPrePwd;
	@ViewInject(R.id.line_pwd)
	private View linePwd;
	@ViewInject(R.id.line_repwd)
	private View lineRePwd;
	@ViewInject(R.id.line_prepwd)
	private View linePrePwd;
	@ViewInject(R.id.btn_userrepwd)
	private ImageView btnRePwd;
	@ViewInject(R.id.btn_userpwd)
	private ImageView btnPwd;
	@ViewInject(R.id.btn_userprepwd)
	private ImageView btnPrePwd;

	/**
	 * Created on the first submit tap and reused afterwards; the callbacks dismiss it without a
	 * null check, which holds because a request is only sent after this has been created.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Handle of the latest request. Each submit replaces it, so a reply to an earlier submit no
	 * longer matches the id and is ignored by both callbacks.
	 */
	private Feature<ResultForJob<PwdResult>> mFeature;

	/**
	 * Overwritten with the new-password text on every submit tap, even when validation then fails.
	 */
	private String pwd = "";

	private ResultCallback mCallBack = new ResultCallback() {

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int requestId) {

			// Ignores replies whose requestId belongs to any other request.
			if (mFeature != null && mFeature.getId() == requestId) {
				loadingDialog.dismiss();
				PwdResult object = mFeature
						.getData().getData();
				if (object == null) {
					ToastUtils.showToast(getString(R.string.str_userpwdfragment_edit_pwd_failed));
				} else {
					// Ack code "0" is the failure branch, and the message text picks the toast:
					// "Failed to verify the old password." gives the old-password error, while an
					// unmatched message such as "timeout" is appended after a full-width colon to
					// the generic failure text.
					if ("0".equals(object.getAckCode())) {
						if (object.getMessage().contains(
								"Failed to change the password.")) {
							ToastUtils.showToast(getString(R.string.str_userpwdfragment_pwd_error));
						} else if (object.getMessage().contains(
								"Failed to verify the old password.")) {
							ToastUtils.showToast(getString(R.string.str_userpwdfragment_old_pwd_error));
						} else {
							ToastUtils.showToast(getString(R.string.str_userpwdfragment_edit_pwd_failed)
									+ "：" + object.getMessage());
						}
					} else {
						// Any ack code other than "0", including null, closes the activity; only
						// "1" shows a success toast first.
						if ("1".equals(object.getAckCode())) {
							ToastUtils.showToast(getString(R.string.str_userpwdfragment_edit_pwd_success));
						}
						mContext.finish();
					}
				}
			}
		}

		@Override
		public void onFail(int requestId, String e, Exception e1) {
			if (mFeature != null && mFeature.getId() == requestId) {
				loadingDialog.dismiss();
				// The failure string from the request layer is shown as it is.
				ToastUtils.showToast(e);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's view is attached to the container by the
		// framework, not here.
		return inflater.inflate(R.layout.fragment_user_pwd, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTopBar();
		editPwd();
	}

	private void initTopBar() {
		topBarView.getLeftView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation through the cancel dialog if any field holds text; closes
				// at once only when all three are empty.
				if (!TextUtils.isEmpty(edtPrePwd.getText().toString())
						|| !TextUtils.isEmpty(edtPwd.getText().toString())
						|| !TextUtils.isEmpty(edtRePwd.getText().toString())) {
					DialogCreator.getInstance()
							.createCancelDialog(mContext);
				} else {
					mContext.finish();
				}
			}
		});
		topBarView.toggleRightBackgroundSelector(mContext.getResources()
				.getDrawable(R.drawable.topbar_right_select_selector));
		topBarView.getRightView().setText(
				getString(R.string.str_common_submit));
		topBarView.getRightView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(mContext);
				}
				loadingDialog
						.setMessage(getString(R.string.str_bankinfoactivity_saving));
				String prepwd = edtPrePwd.getText().toString();
				pwd = edtPwd.getText().toString();
				String repwd = edtRePwd.getText().toString();
				// The first failing rule shows its toast, and nothing is sent. The order is: old
				// password empty, new password empty, new password rejected by Login.zCheck, new
				// password equal to the old, repeat different. For example, old "abc" and new
				// "abc" that pass zCheck give the same-password toast.
				if (PublicUtil.isEmpty(prepwd)) {
					ToastUtils.showToast(getString(R.string.str_userpwdfragment_old_pwd_null));
				} else if (PublicUtil.isEmpty(pwd)) {
					ToastUtils.showToast(getString(R.string.str_userpwdfragment_pwd_null));
				} else if (!Login.zCheck(pwd)) {
					ToastUtils.showToast(getString(R.string.str_registeractivity_lable_password_gz));
				} else if (pwd.equals(prepwd)) {
					ToastUtils.showToast(getString(R.string.str_userpwdfragment_pwd_is_same));
				} else if (!repwd.equals(pwd)) {
					ToastUtils.showToast(getString(R.string.str_userpwdfragment_pwd_not_same));
				} else {
					// The dialog appears only once every check has passed, just before the request
					// goes out.
					loadingDialog.show();

					String userId = SharePreferenceManager
							.getUserId(mContext);
					// The new password is passed before the old one, and the trailing service name
					// is a fixed string.
					mFeature = MeHttpService.editUserPwd(mContext, mCallBack,
							ValidateUtil.getProduce(mContext), pwd, prepwd, userId, "unchangePasswordService");
				}
			}
		});
	}

	@OnClick(value = { R.id.btn_userprepwd, R.id.btn_userpwd, R.id.btn_userrepwd })
	public void doClick(View view) {
		// Clears only the field that belongs to the tapped clear button; the text watcher then
		// hides that button.
		switch (view.getId()) {
		case R.id.btn_userprepwd:
			edtPrePwd.getText().clear();
			break;
		case R.id.btn_userpwd:
			edtPwd.getText().clear();
			break;
		case R.id.btn_userrepwd:
			edtRePwd.getText().clear();
			break;
		default:
			break;
		}
	}

	private void editPwd() {
		changeLineColor(edtPrePwd, linePrePwd);
		changeLineColor(edtPwd, linePwd);
		changeLineColor(edtRePwd, lineRePwd);

		cancleVisibleOrGone(edtPrePwd, btnPrePwd);
		cancleVisibleOrGone(edtPwd, btnPwd);
		cancleVisibleOrGone(edtRePwd, btnRePwd);
	}

	/**
	 * Visibility changes only on text edits, so before the first edit each button keeps the
	 * visibility set in the layout.
	 */
	private void cancleVisibleOrGone(EditText editText, final ImageView button) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (!PublicUtil.isEmpty(s)) {
					button.setVisibility(View.VISIBLE);
				} else {
					button.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * setOnFocusChangeListener replaces any focus listener set on the field earlier.
	 */
	private void changeLineColor(EditText editText, final View view) {
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					view.setBackgroundColor(mContext.getResources()
							.getColor(R.color.me_edit_line));
				} else {
					view.setBackgroundColor(mContext.getResources()
							.getColor(R.color.me_edit_address_line));
				}
			}
		});
	}

	@Override
	public void fragmentOnBackPressed() {
		// If any field holds text, shows the cancel dialog and then calls the base handler; with
		// all fields empty this method does nothing, and the base handler is not called.
		if (!TextUtils.isEmpty(edtPrePwd.getText().toString())
				|| !TextUtils.isEmpty(edtPwd.getText().toString())
				|| !TextUtils.isEmpty(edtRePwd.getText().toString())) {
			DialogCreator.getInstance().createCancelDialog(mContext);
			super.fragmentOnBackPressed();
		}
	}
}
