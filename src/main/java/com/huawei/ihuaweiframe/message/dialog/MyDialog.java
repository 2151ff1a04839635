/*
 * A two-choice dialog that forwards clicks to a ZDialogOnclickInterface: tv_MoveToTop calls
 * leftOnclick and tv_delete calls rightOnclick. Clicks don't close the dialog by themselves, and
 * each dismiss() call notifies zDismiss after the base dismiss. Every handler calls the callback
 * with no null check, so one must be given.
 */
package com.huawei.ihuaweiframe.message.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.message.interfaces.ZDialogOnclickInterface;

/**
 * @desc: ZDialog定义了点击按钮，监听dialog关闭
 */
public class MyDialog extends Dialog  implements android.view.View.OnClickListener{
    private TextView leftTextView;
    private TextView rightTextView;
    private ZDialogOnclickInterface dialogOnclickInterface;

    public MyDialog(Context context, int theme, final ZDialogOnclickInterface zodialogonclick) {
        super(context, theme);
        dialogOnclickInterface=zodialogonclick;
        // With a transparent window, only the layout's own background shows around the content.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(R.layout.message_zdialog);
        leftTextView = (TextView) findViewById(R.id.tv_MoveToTop);
        rightTextView = (TextView) findViewById(R.id.tv_delete);
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_MoveToTop:
                dialogOnclickInterface.leftOnclick();
                break;
            case R.id.tv_delete:
                dialogOnclickInterface.rightOnclick();
                break;
        }
    }

    /**
     * The base dismiss runs first, so zDismiss is called after the dialog has been removed.
     */
    @Override
    public void dismiss(){
        super.dismiss();
        dialogOnclickInterface.zDismiss();
    }

    /**
     * The text views exist once the constructor has run, so labels can be changed any time after
     * construction.
     */
    public void setLeftText(String msg) {
        leftTextView.setText(msg);
    }

    public void  setRightText(String msg) {
        rightTextView.setText(msg);
    }
}
