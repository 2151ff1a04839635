package com.huawei.ihuaweiframe.news.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.news.activity.AddCommentActivity;

/**
 *    @description: 评论插入链接
 */
public class NewCommentMoreFragment extends BaseFragment {

    @ViewInject(R.id.et_changeName)
    private EditText etChangeName;
    @ViewInject(R.id.btn_delete_alias)
    private Button btnDeleteAlisa;
    @ViewInject(R.id.btn_save_cancel)
    private Button cancleBtn;
    @ViewInject(R.id.btn_save_alias)
    private Button saveBtn;
    /**
     * Kept after the first click, so later clicks show the same dialog with whatever text was left
     * in the field.
     */
    private Dialog submitDialog;
    /**
     * Root of the inflated dialog layout; it serves as the dialog content and as the view the
     * annotated fields are injected from.
     */
    private LinearLayout llView;// 自定义布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_comment_more_fragment, container, false);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener();

    }


    private void setListener() {

    }

    @OnClick({R.id.tv_insertlink})
    public void doClick(View v){
        switch (v.getId()){
            case R.id.tv_insertlink:
                createDialog();
                break;
        }
    }

    private void createDialog() {
        if (submitDialog == null) {
            initDialogView();
            submitDialog = new Dialog(mContext, R.style.load);
            submitDialog.setContentView(llView);
        }
        submitDialog.show();
    }

    private void initDialogView() {
        llView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_view, null);
        // Must come before the field accesses below, because the four annotated fields stay null
        // until their views are found inside llView.
        IOCUtils.inject(this,llView);
        String testTaskName="http://";
        etChangeName.setText(testTaskName);
        // Puts the cursor after the seven-character prefix so typing continues the URL.
        etChangeName.setSelection(testTaskName.length());
        onDialogClickListener mListener = new onDialogClickListener();
        cancleBtn.setOnClickListener(mListener);
        saveBtn.setOnClickListener(mListener);
        btnDeleteAlisa.setOnClickListener(mListener);
    }


    private class onDialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save_cancel://取消
                    submitDialog.dismiss();
                    break;
                case R.id.btn_save_alias://保存
                    if (!TextUtils.isEmpty(etChangeName.getText().toString().trim())) {
                        submitDialog.dismiss();
                        // The untrimmed text becomes both the link target and its shown text; the
                        // cast requires the hosting activity to be AddCommentActivity.
                        String url = etChangeName.getText().toString();
                        ((AddCommentActivity)mContext).getmEditor().insertLink(url, url);

                    } else {
                        ToastUtils.showToast(App.getContext().getResources().getString(R.string.test_item_submit));
                    }
                    break;
                case R.id.btn_delete_alias:
                    if (!TextUtils.isEmpty(etChangeName.getText().toString().trim())) {
                        etChangeName.setText("");
                    }
                    break;
                default:
                    // Any other view routed to this listener just closes the dialog.
                    submitDialog.dismiss();
                    break;
            }
        }
    }

}
