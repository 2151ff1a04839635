/*
 * Lets the user edit their personal label and save it with one editUser request. onCreateView
 * takes the UserEntity from the host activity's intent, and onViewCreated fills the field, wires
 * the top bar and attaches a watcher that caps the weighted length at 30. A save click writes the
 * label into that entity, sends the request and shows a loading dialog. The callback either
 * returns the label to the caller and finishes, or puts the old label back into the entity.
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
import com.huawei.ihuaweimodel.me.entity.UserEntity;
import com.huawei.ihuaweimodel.me.entity.UserResult;

/**
 * 编辑个人标签
 */
public class UserPositionFragment extends BaseFragment {

    @ViewInject(R.id.topBarView)
    private TopBarView topBarViewPositon;

    @ViewInject(R.id.edt_userposition)
    private EditText edtUserPosition;

    private LoadingDialog loadingDialog;
    private UserEntity userPosition;
    /**
     * mFeaturePosition is the pending editUser request; the callback acts only on answers whose id
     * matches it.
     */
    private Feature<UserResult> mFeaturePosition;
    /**
     * oneTag keeps the submitted text so the success callback can return it after the click
     * handler has ended.
     */
    private String oneTag;
    private String oldTag;

    /**
     * The hosting activity's intent must carry a UserEntity under "user". The back checks
     * take a null getPersonalLable() as empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 修改用户信息用的传输对象
        userPosition = (UserEntity) mContext.getIntent().getSerializableExtra("user");
        return inflater.inflate(R.layout.fragment_user_position, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTopBar();
        // The text is filled before the watcher is attached, so a stored label longer than 30 is
        // not trimmed on load.
        editUserName();
        setMaxLen();
    }

    private void setMaxLen() {
        edtUserPosition.addTextChangedListener(textWatcher);
    }

    private void initTopBar() {
        topBarViewPositon.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null stored label compares as "", so an untouched empty field finishes
                // directly; any other text opens the cancel dialog.
                if (edtUserPosition.getText().toString().equals(userPosition.getPersonalLable() == null ? "" : userPosition.getPersonalLable())) {
                    mContext.finish();
                } else {
                    DialogCreator.getInstance().createCancelDialog(mContext);
                }
            }
        });

        topBarViewPositon.toggleRightBackgroundSelector(mContext.getResources().
                getDrawable(R.drawable.topbar_right_select_selector));
        topBarViewPositon.getRightView().setText(getString(R.string.me_fragment_edit_resume_save));
        topBarViewPositon.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mContext);
                }
                loadingDialog.setMessage(getString(R.string.str_bankinfoactivity_saving));

                oneTag = edtUserPosition.getText().toString();

                // Only emptiness is checked before sending; unlike the nickname screen, no
                // character pattern is applied.
                if (PublicUtil.isEmpty(oneTag)) {
                    ToastUtils.showToast(getString(R.string.str_userppositionfragment_no_tip));
                    return;
                } else {
                    userPosition.setLanguage("zh_CN");
                    userPosition.setW3Account(SharePreferenceManager.getUserId(mContext));
                    userPosition.setServiceName("editUserInfoService");
                    // These setters change the object taken from the intent before the server
                    // answers; a failed or status 99 request restores the previous label.
                    oldTag = userPosition.getPersonalLable();
                    userPosition.setPersonalLable(oneTag);
                    mFeaturePosition = MeHttpService.editUser(mContext, mCallBack, userPosition);
                    // The dialog is shown after the request is queued and is dismissed in either
                    // branch of the callback.
                    loadingDialog.show();
                }
            }
        });
    }

    // 编辑个人标签
    private void editUserName() {
        edtUserPosition.setText(userPosition.getPersonalLable());
        CharSequence text = edtUserPosition.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            if (spanText != null) {
                // Moves the cursor to the end of the prefilled label.
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public void fragmentOnBackPressed() {
        // When the text still equals the stored label (null read as ""), this override does
        // nothing; otherwise it opens the cancel dialog and then runs the base back handling.
        if (!edtUserPosition.getText().toString().equals(userPosition.getPersonalLable() == null ? "" : userPosition.getPersonalLable())) {
            DialogCreator.getInstance().createCancelDialog(mContext);
            super.fragmentOnBackPressed();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;


        // 30 weighted units allow at most 15 Chinese characters or 30 ASCII ones, or a mix such as
        // 10 Chinese plus 10 ASCII.
        private int maxLen = 30;
        private int inserted;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count is the number of chars just inserted; deletions set 0, so shrinking text is
            // never trimmed further.
            inserted = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = edtUserPosition.getSelectionStart();
            editEnd = edtUserPosition.getSelectionEnd();

            // Detached so that s.delete and setText below do not call this watcher again from
            // inside itself.
            edtUserPosition.removeTextChangedListener(textWatcher);

            if (!TextUtils.isEmpty(edtUserPosition.getText())) {
                // Deletes the char before the cursor until the length fits, the inserted chars run
                // out, or the cursor reaches 0: pasting "abc" at the end of 28 ASCII chars gives
                // 31, so "c" is deleted and 30 remains with inserted left at 2.
                while (calculateLength(s.toString()) > maxLen && inserted > 0 && editStart > 0) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    inserted--;
                }
            }
            // Setting the text moves the cursor, so the saved editStart puts it back after the
            // last kept char.
            edtUserPosition.setText(s);
            edtUserPosition.setSelection(editStart);

            edtUserPosition.addTextChangedListener(textWatcher);
        }

        /**
         * 计算字符串长度（中文记为2个字符）
         */
        private int calculateLength(String stringPosition) {
            // Sums 1 per char below 128 and 2 for the rest; for example "ab中" gives 1+1+2 = 4.
            char[] ch = stringPosition.toCharArray();
            int varlengthPosition = 0;
            for (int i = 0; i < ch.length; i++) {
                // 非ASCII字符（包括汉字在内）按双字节计
                if ((ch[i] >= 0x2E80 && ch[i] <= 0xFE4F) || (ch[i] >= 0xA13F && ch[i] <= 0xAA40) || ch[i] >= 128){
                    //中文占两个字符的空间
                    varlengthPosition += 2;
                } else {
                    varlengthPosition += 1;
                }
            }
            return varlengthPosition;
        }
    };

    // 处理修改后信息得到的结果
    private ResultCallback mCallBack = new ResultCallback() {
        @Override
        public void onSuccess(int id) {
            if (mFeaturePosition != null && mFeaturePosition.getId() == id) {
                // Status 99 counts as failure: the old label is put back into the entity and the
                // screen stays open.
                if (mFeaturePosition.getStatus() == 99) {
                    loadingDialog.dismiss();
                    userPosition.setPersonalLable(oldTag);
                    ToastUtils.showToast(getString(R.string.str_meinfoactivity_no_data));
                } else {
                    // The caller receives the new label under "oneTag" with result code 234, the
                    // keyboard is hidden and the activity finishes.
                    Intent intent = new Intent(mContext, MeInfoActivity.class);
                    intent.putExtra("oneTag", oneTag);
                    mContext.setResult(234, intent);
                    PublicUtil.hidenSoftInput(mContext, edtUserPosition);
                    loadingDialog.dismiss();
                    mContext.finish();
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            // On failure of this request the dialog closes, the old label is restored and the
            // server message is shown.
            if (mFeaturePosition != null && mFeaturePosition.getId() == id) {
                loadingDialog.dismiss();
                userPosition.setPersonalLable(oldTag);
                ToastUtils.showToast(msg);
            }
        }
    };
}
