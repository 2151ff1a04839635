/*
 * Edits the email of the UserEntity passed in the host activity's intent under "user" and saves it
 * through MeHttpService.editUser. The save button validates the text, writes it and other request
 * fields onto that object and sends it. mCallBack handles only the reply for mFeatureEmail. It
 * either restores the previous email or returns the new one with result code 456 under "userEmail"
 * and finishes. The top-bar back button and fragmentOnBackPressed compare the text with the stored
 * email, treating null as empty, to decide whether to show a cancel dialog.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.activity.MeInfoActivity;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweiframe.me.util.ValidateUtil;
import com.huawei.ihuaweimodel.me.entity.UserEntity;
import com.huawei.ihuaweimodel.me.entity.UserResult;

public class UserEmailFragment extends BaseFragment {

	@ViewInject(R.id.topBarView)
	private TopBarView topBarViewEmail;
	/**
	 * Shared with the intent extra and changed in place by the save button.
	 */
	private UserEntity user;

	@ViewInject(R.id.edt_useremail)
	private EditText edtUserEmail;

	private String email;
	/**
	 * Email before the current save, written back when the save fails or returns status 99.
	 */
	private String oldEmail;
	private Feature<UserResult> mFeatureEmail;
	private LoadingDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Intent intent = mContext.getIntent();
		// Read here so initTopBar and editUserEmail in onViewCreated can use it.
		user = (UserEntity) intent.getSerializableExtra("user");
		return inflater
				.inflate(R.layout.fragment_user_email, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTopBar();
		editUserEmail();
	}

	private void initTopBar() {
		topBarViewEmail.getLeftView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A stored null and an empty field count as equal, so the activity
						// finishes without the dialog.
						if (edtUserEmail.getText().toString().equals(user.getEmail() == null ? "" : user.getEmail())) {
							mContext.finish();
						} else {
							DialogCreator.getInstance().createCancelDialog(
									mContext);
						}
					}
				});
		topBarViewEmail.toggleRightBackgroundSelector(mContext.getResources()
				.getDrawable(R.drawable.topbar_right_select_selector));
		topBarViewEmail.getRightView().setText(
				getString(R.string.me_fragment_edit_resume_save));
		topBarViewEmail.getRightView().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Created on first save and reused afterwards; its message is set again on
						// each click.
						if (loadingDialog == null) {
							loadingDialog = new LoadingDialog(mContext);
						}
						loadingDialog
								.setMessage(getString(R.string.str_bankinfoactivity_saving));
						email = edtUserEmail.getText().toString();
						// The empty check runs before the format check; either failure shows a
						// toast and sends nothing.
						if (PublicUtil.isEmpty(email)) {
							ToastUtils
									.showToast(getString(R.string.str_useremailfragment_email_null));
						} else if (!ValidateUtil.isEmail(email)) {
							ToastUtils
									.showToast(getString(R.string.str_useremailfragment_email_error));
						} else {
							// These fields are written onto the shared user object before the
							// request; a failed or status 99 save restores the previous email.
							oldEmail = user.getEmail();
							user.setLanguage("zh_CN");
							user.setW3Account(SharePreferenceManager
									.getUserId(mContext));
							user.setServiceName("editUserInfoService");
							user.setEmail(email);
							mFeatureEmail = MeHttpService.editUser(mContext,
									mCallBack, user);
							loadingDialog.show();
						}
					}
				});
	}

	private void editUserEmail() {
		edtUserEmail.setText(user.getEmail());
		// Moves the cursor to the end of the filled-in email.
		CharSequence text = edtUserEmail.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			if (spanText != null) {
				Selection.setSelection(spanText, text.length());
			}
		}
	}

	private ResultCallback mCallBack = new ResultCallback() {
		@Override
		public void onSuccess(int id) {
			// Replies whose id does not match the latest save request are ignored.
			if (mFeatureEmail != null && mFeatureEmail.getId() == id) {
				if (mFeatureEmail.getStatus() == 99) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					user.setEmail(oldEmail);
					ToastUtils.showToast(getString(R.string.str_meinfoactivity_no_data));
				} else {
					Intent intent = new Intent(mContext,
							MeInfoActivity.class);
					intent.putExtra("userEmail", email);
					// The caller receives result code 456 with the saved email under "userEmail".
					mContext.setResult(456, intent);
					PublicUtil.hidenSoftInput(mContext, edtUserEmail);
					loadingDialog.dismiss();
					mContext.finish();
				}
			}
		}

		@Override
		public void onFail(int id, String msg, Exception e) {
			if (mFeatureEmail != null && mFeatureEmail.getId() == id) {
				loadingDialog.dismiss();
				user.setEmail(oldEmail);
				// Shows the failure message text as the toast.
				ToastUtils.showToast(msg);
			}
		}
	};

	@Override
	public void fragmentOnBackPressed() {
		// An unchanged email does nothing here; a changed one shows the cancel dialog and then
		// runs the default back handling.
		if (edtUserEmail.getText().toString().equals(user.getEmail() == null ? "" : user.getEmail())) {
		} else {
			DialogCreator.getInstance().createCancelDialog(mContext);
			super.fragmentOnBackPressed();
		}
	}

}
