/*
 * Lets the user edit a remark passed in the "markName" extra and send it back to the caller. The
 * edit box starts with the old remark, with the cursor at its end. The top-bar back button and the
 * system back key both finish directly only when the text is unchanged, and otherwise show a
 * cancel dialog from DialogCreator. Save returns the new text as "reMarkName" with result code
 * 222, hides the keyboard and finishes.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.PublicUtil;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.view.TopBarView;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;

/**
 * Describr:编辑备注的界面
 */
public class RemarkActivity extends BaseActivity {

    //region Fields

    @ViewInject(R.id.edt_mark)
    private EditText edtMarkName;

    @ViewInject(R.id.topBarView)
    private TopBarView topBarView;

    /**
     * 记录onCreate中传递过来的原有的备注
     */
    private String markName;

    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        // The caller must supply this extra, because both back handlers call equals on markName.
        markName = getIntent().getStringExtra("markName");
        initTopBar();
        editMarkName();
    }

    /**
     * 设置备注显示,并将光标放置到最后
     */
    private void editMarkName() {
        edtMarkName.setText(markName);
        CharSequence text = edtMarkName.getText();
        // EditText text is an Editable, which extends Spannable, so the cursor can be moved.
        // Example: for "Tom", length 3 places the cursor after the final character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            if (spanText != null) {
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    /**
     * 设置备注TopBar
     */
    private void initTopBar() {
        topBarView.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is exact, so an added trailing space counts as a change and
                // brings up the dialog.
                if (markName.equals(edtMarkName.getText().toString())) {
                    finish();
                } else {
                    DialogCreator.getInstance().createCancelDialog(context);
                }
            }
        });
        topBarView.toggleRightBackgroundSelector(context.getResources().getDrawable(R.drawable.topbar_right_select_selector));
        topBarView.getRightView().setText(getString(R.string.me_fragment_edit_resume_save));
        topBarView.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reMarkName = edtMarkName.getText().toString();
                // The intent's target class does not affect delivery: setResult returns it to
                // whichever activity started this one.
                Intent intent = new Intent(context, OtherActivity.class);
                intent.putExtra("reMarkName", reMarkName);
                // The caller has to check for result code 222 rather than RESULT_OK.
                setResult(222, intent);
                PublicUtil.hidenSoftInput(context, edtMarkName);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Applies the same unchanged-or-dialog rule as the top-bar back button.
        if (markName.equals(edtMarkName.getText().toString())) {
            finish();
        } else {
            DialogCreator.getInstance().createCancelDialog(context);
        }
    }
}
