/*
 * Lets the user edit their nickname and save it to two services. onCreateView takes the UserEntity
 * from the host activity's intent, and onViewCreated fills the field and wires the top bar. A save
 * click checks the text, writes it into that entity, sends the nickname request and the editUser
 * request, and shows a loading dialog. One shared callback tells the two answers apart by their
 * Feature ids. The editUser answer alone closes the dialog and either finishes with the new name
 * or restores the old one; a good nickname answer only updates stored and messaging names.
 */
package com.huawei.ihuaweiframe.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.BaseEntity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;
import com.huawei.ihuaweiframe.jmessage.util.JMessageLoginManager;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.me.activity.MeInfoActivity;
import com.huawei.ihuaweiframe.me.request.MeHttpService;
import com.huawei.ihuaweimodel.me.entity.UserEntity;
import com.huawei.ihuaweimodel.me.entity.UserResult;

/**
 * 编辑用户昵称
 */
public class UserNameEditFragment extends BaseFragment {

    @ViewInject(R.id.topBarView)
    private TopBarView topBarViewName;


    @ViewInject(R.id.edt_username)
    private EditText edtUserName;

    private LoadingDialog loadingDialog;
    private UserEntity user;
    /**
     * feature tracks the editXinShengNickName request and mFeature the editUser request; mCallBack
     * compares each Feature's getId() with the callback id to know which one answered.
     */
    private Feature<BaseEntity> feature;
    private Feature<UserResult> mFeature;

    /**
     * name keeps the text of the last save click so the callback can return and store it after the
     * click handler has ended.
     */
    private String name;
    private String oldNickName;

    /**
     * The hosting activity's intent must carry a UserEntity under "user". Later steps use it
     * without a null check; a null getNickName() counts as empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 修改用户信息用的传输对象
        user = (UserEntity) mContext.getIntent().getSerializableExtra("user");
        return inflater.inflate(R.layout.fragment_user_name_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopBar();
        // The text is filled before the length watcher is attached, so a stored nickname is never
        // trimmed on load, only later typing is.
        editUserName();
        setMaxLen();
    }

    private void setMaxLen() {
        edtUserName.addTextChangedListener(textWatcher);
    }

    private void initTopBar() {
        topBarViewName.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null nickname compares as "", so an untouched empty field finishes at once;
                // any edited text opens the cancel dialog instead.
                if (edtUserName.getText().toString().equals(user.getNickName() == null ? "" : user.getNickName())) {
                    mContext.finish();
                } else {
                    DialogCreator.getInstance().createCancelDialog(mContext);
                }
            }
        });

        topBarViewName.toggleRightBackgroundSelector(mContext.getResources().
                getDrawable(R.drawable.topbar_right_select_selector));
        topBarViewName.getRightView().setText(getString(R.string.me_fragment_edit_resume_save));
        topBarViewName.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first save and reused on later ones; it is shown only
                // after the checks below pass.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mContext);
                }
                loadingDialog.setMessage(getString(R.string.str_bankinfoactivity_saving));

                //传到jm
                name = edtUserName.getText().toString();

                // An empty entry stops the save here, before the entity is changed or any request
                // is sent.
                if (PublicUtil.isEmpty(name)) {
                    ToastUtils.showToast(getString(R.string.str_usernamefragment_name_null));
                    return;
                }
                // Only ASCII letters, digits and characters from U+4E00 to U+9FA5 pass, one or
                // more; for example "Tom1" is accepted while "Tom 1" and "Tom_1" are rejected.
                String regex = "^[a-zA-Z0-9\u4E00-\u9FA5]+$";
                if (!name.matches(regex)) {
                    ToastUtils.showToast(getString(R.string.str_usernamefragment_name_error));
                    return;
                } else {
                    // These setters change the object taken from the intent before the server
                    // answers; a failed or status 99 editUser request restores the previous
                    // nickname.
                    oldNickName = user.getNickName();
                    user.setLanguage("zh_CN");
                    user.setW3Account(SharePreferenceManager.getUserId(mContext));
                    user.setServiceName("editUserInfoService");
                    user.setNickName(name);

                    LogUtils.error("MaskId=" + SharePreferenceManager.getMaskId(mContext));
                    LogUtils.error("MaskName=" + SharePreferenceManager.getMaskName(mContext));
                    LogUtils.error("uid=" + SharedPreferencesUtil.getString(mContext, "uid"));

                    //调用新生的接口
                    feature = MeHttpService.editXinShengNickName(App.getContext(),
                            mCallBack, SharePreferenceManager.getMaskId(mContext), name);

                    //调用华为接口
                    mFeature = MeHttpService.editUser(mContext, mCallBack, user);
                    // Both requests are already sent when the dialog appears; only the editUser
                    // answer in mCallBack dismisses it.
                    loadingDialog.show();
                }
            }
        });
    }

    // 编辑用户昵称
    private void editUserName() {
        edtUserName.setText(user.getNickName());
        CharSequence text = edtUserName.getText();
        // Moves the cursor to the end of the prefilled text, e.g. after "Tom" it sits at index 3.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            if (spanText != null) {
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public void fragmentOnBackPressed() {
        // When the text still equals the stored nickname (null read as ""), this override does
        // nothing; otherwise it opens the cancel dialog and then runs the base back handling.
        if (!edtUserName.getText().toString().equals(user.getNickName() == null ? "" : user.getNickName())){
            DialogCreator.getInstance().createCancelDialog(mContext);
            super.fragmentOnBackPressed();
        }
    }

    /**
     * Caps the weighted length at 20, where any char at 128 or above counts 2, so at most 10
     * Chinese characters or 20 ASCII ones fit.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        private int editStart;
        private int editEnd;
        private int maxLen = 20;
        private int inserted;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of chars just inserted; a pure deletion gives 0, so the loop
            // below never trims after a delete.
            inserted = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = edtUserName.getSelectionStart();
            editEnd = edtUserName.getSelectionEnd();

            // The listener is detached because s.delete and setText would otherwise call this
            // watcher again from inside itself.
            edtUserName.removeTextChangedListener(textWatcher);

            if (!TextUtils.isEmpty(edtUserName.getText())) {
                // Removes one char before the cursor per pass, but only among the just-inserted
                // ones: with 10 Chinese chars (length 20) and "a" typed at the end, length is 21,
                // inserted 1, cursor 11, so [10,11) is deleted and length returns to 20.
                while (calculateLength(s.toString()) > maxLen && inserted > 0 && editStart > 0) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    inserted--;
                }
            }
            // Setting the trimmed text moves the cursor, so the saved editStart puts it back where
            // the last kept char ended.
            edtUserName.setText(s);
            edtUserName.setSelection(editStart);

            edtUserName.addTextChangedListener(textWatcher);
        }

        /**
         * 计算字符串长度（中文记为2个字符）
         */
        private int calculateLength(String stringName) {
            // Sums 1 per char below 128 and 2 for the rest; for example "ab中" gives 1+1+2 = 4.
            char[] ch = stringName.toCharArray();
            int varlengthName = 0;
            for (int i = 0; i < ch.length; i++) {
                // 非ASCII字符（包括汉字在内）按双字节计
                if ((ch[i] >= 0x2E80 && ch[i] <= 0xFE4F) || (ch[i] >= 0xA13F && ch[i] <= 0xAA40) || ch[i] >= 128){
                    //中文占两个字符的空间
                    varlengthName += 2;
                } else {
                    varlengthName += 1;
                }
            }
            return varlengthName;
        }
    };

    // 处理修改后信息得到的结果
    private ResultCallback mCallBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            // Only the editUser answer controls the dialog, the result and finishing; the
            // nickname-service answer is handled separately below.
            if (mFeature != null && mFeature.getId() == id) {
                loadingDialog.dismiss();
                // Status 99 counts as failure: the entity gets its old nickname back and the
                // screen stays open for another try.
                if (mFeature.getStatus() == 99) {
                    user.setNickName(oldNickName);
                    ToastUtils.showToast(getString(R.string.str_meinfoactivity_no_data));
                    return;
                } else {
                    // The caller receives the new name under "userName" with result code 123, and
                    // the local mask name is updated before the activity finishes.
                    Intent intent = new Intent(mContext, MeInfoActivity.class);
                    intent.putExtra("userName", name);
                    // 保存userName到sp
                    SharePreferenceManager.putMaskName(mContext, name);
                    mContext.setResult(123, intent);
                    PublicUtil.hidenSoftInput(mContext, edtUserName);
                    loadingDialog.dismiss();
                    mContext.finish();
                }
            }

            //调用新生的数据
            if (feature != null && feature.getId() == id) {
                // A nickname-service answer other than status 99 also stores the mask name and
                // passes the name on to JMessage; it does not touch the dialog.
                if (feature.getStatus() != 99) {
                    SharePreferenceManager.putMaskName(mContext, name);

                    //修改成功把name传到到jmessage
                    JMessageLoginManager.updateNickName(name);
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // Only the editUser request id is handled here: the dialog closes, the old nickname is
            // restored and the server message is shown.
            if (mFeature != null && mFeature.getId() == id) {
                loadingDialog.dismiss();
                user.setNickName(oldNickName);
                ToastUtils.showToast(msg);
            }
        }
    };
}
