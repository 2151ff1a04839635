/*
 * Lets the user edit their phone number and save it with one editUser request. onCreateView takes
 * the UserEntity from the host activity's intent, and onViewCreated fills the field and wires the
 * top bar. A save click writes the number into that entity, sends the request and shows a loading
 * dialog. The callback either returns the number to the caller and finishes, or puts the old
 * number back into the entity.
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
import com.huawei.ihuaweiframe.me.util.DataUtil;
import com.huawei.ihuaweimodel.me.entity.UserEntity;
import com.huawei.ihuaweimodel.me.entity.UserResult;

/**
 * 编辑手机号码
 */
public class UserPhoneFragment extends BaseFragment {

    @ViewInject(R.id.topBarView)
    private TopBarView topBarViewPhone;

    @ViewInject(R.id.edt_userphone)
    private EditText edtUserPhone;

    private LoadingDialog loadingDialog;
    private UserEntity userPhone;
    /**
     * mFeaturePhone is the pending editUser request; the callback acts only on answers whose id
     * matches it.
     */
    private Feature<UserResult> mFeaturePhone;
    private String phone;
    /**
     * oldPhone is captured just before the entity is changed so that a failed or status 99 save
     * can restore it.
     */
    private String oldPhone;

    /**
     * The hosting activity's intent must carry a UserEntity under "user". The back checks
     * take a null getTalentPhone() as empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 修改用户信息用的传输对象
        userPhone = (UserEntity) mContext.getIntent().getSerializableExtra("user");
        return inflater.inflate(R.layout.fragment_user_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopBar();
        editUserPhone();
    }

    private void initTopBar() {
        topBarViewPhone.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null stored phone compares as "", so an untouched empty field finishes
                // directly; any other text opens the cancel dialog.
                if (edtUserPhone.getText().toString().equals(userPhone.getTalentPhone() == null ? "" : userPhone.getTalentPhone())) {
                    mContext.finish();
                } else {
                    DialogCreator.getInstance().createCancelDialog(mContext);
                }
            }
        });

        topBarViewPhone.toggleRightBackgroundSelector(mContext.getResources().
                getDrawable(R.drawable.topbar_right_select_selector));
        topBarViewPhone.getRightView().setText(getString(R.string.me_fragment_edit_resume_save));
        topBarViewPhone.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mContext);
                }
                loadingDialog.setMessage(getString(R.string.str_bankinfoactivity_saving));

                phone = edtUserPhone.getText().toString();

                // Only emptiness is checked before sending; the entered text goes to the server as
                // typed.
                if (PublicUtil.isEmpty(phone)) {
                    ToastUtils.showToast(getString(R.string.str_userphonefragment_pnumber_null));
                    return;
                } else {
                    // The setters change the object taken from the intent before the server
                    // answers, so the previous number is kept first.
                    oldPhone = userPhone.getTalentPhone();
                    userPhone.setLanguage("zh_CN");
                    userPhone.setW3Account(SharePreferenceManager.getUserId(mContext));
                    userPhone.setServiceName("editUserInfoService");
                    userPhone.setTalentPhone(phone);
                    mFeaturePhone = MeHttpService.editUser(mContext, mCallBack, userPhone);
                    // The dialog is shown after the request is queued and is dismissed in either
                    // branch of the callback.
                    loadingDialog.show();
                }
            }
        });
    }

    // 初始化手机号码
    private void editUserPhone() {
        // The field is filled only when DataUtil.isPhoneNumber accepts the stored value; otherwise
        // setPhone leaves it empty.
        setPhone(userPhone.getTalentPhone());
        CharSequence text = edtUserPhone.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            if (spanText != null) {
                // Moves the cursor to the end of the prefilled number so the user can edit from
                // there.
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    // 判断获得的是否是手机号码，如果是就初始化，否则手机号码为空
    private void setPhone(String phone) {
        if (DataUtil.isPhoneNumber(phone)) {
            edtUserPhone.setText(phone);
        } else {
            edtUserPhone.setText("");
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public void fragmentOnBackPressed() {
        // When the text still equals the stored phone (null read as ""), this override does
        // nothing; otherwise it opens the cancel dialog and then runs the base back handling.
        if (!edtUserPhone.getText().toString().equals(userPhone.getTalentPhone() == null ? "" : userPhone.getTalentPhone())){
            DialogCreator.getInstance().createCancelDialog(mContext);
            super.fragmentOnBackPressed();
        }
    }

    // 处理修改后信息得到的结果
    private ResultCallback mCallBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            if (mFeaturePhone != null && mFeaturePhone.getId() == id) {
                // Status 99 counts as failure: the old number is put back into the entity and the
                // screen stays open.
                if (mFeaturePhone.getStatus() == 99) {
                    loadingDialog.dismiss();
                    userPhone.setTalentPhone(oldPhone);
                    ToastUtils.showToast(getString(R.string.str_meinfoactivity_no_data));
                } else {
                    // The caller receives the new number under "userPhone" with result code 345,
                    // the keyboard is hidden and the activity finishes.
                    Intent intent = new Intent(mContext, MeInfoActivity.class);
                    intent.putExtra("userPhone", phone);
                    mContext.setResult(345, intent);
                    PublicUtil.hidenSoftInput(mContext, edtUserPhone);
                    loadingDialog.dismiss();
                    mContext.finish();
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // On failure of this request the dialog closes, the old number is restored and the
            // server message is shown.
            if (mFeaturePhone != null && mFeaturePhone.getId() == id) {
                loadingDialog.dismiss();
                userPhone.setTalentPhone(oldPhone);
                ToastUtils.showToast(msg);
            }
        }
    };
}
