/*
 * Builds the module's shared dialogs, all using the jmessage_dialog style: a login prompt, a
 * leave-without-saving prompt and a one-button message dialog. getInstance returns a single lazily
 * created instance. The first two dialogs wire their own buttons and show themselves. The third
 * only attaches the caller's listener to its confirm button and leaves showing and dismissing to
 * the caller.
 */
package com.huawei.ihuaweiframe.jmessage.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.util.OpenActivity;

/**
 * 公用对话框：请先登录、放弃编辑、带一个确定按钮的提示
 */
public class DialogCreator {

    private static DialogCreator instance;

    public static DialogCreator getInstance() {
        if (instance == null) {
            instance = new DialogCreator();
        }
        return instance;
    }

    /**
     * 随便看看的用户需要登录时的提示，确定后去登录界面
     */
    public void requestLoginDialog(final Context context, String msg) {
        final Dialog dialog = new Dialog(context, R.style.jmessage_dialog);
        // Inflated with no parent, since the dialog becomes the parent through setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_with_button, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_base_title_tv)).setText(R.string.jmessage_dialog_request_login_title);
        ((TextView) view.findViewById(R.id.dialog_base_text_tv)).setText(msg);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button loginBtn = (Button) view.findViewById(R.id.dialog_base_confirm_btn);
        // The confirm button is relabelled with the login string, while the cancel button keeps
        // its text from the layout.
        loginBtn.setText(R.string.jmessage_dialog_login);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before opening the login screen means the dialog is gone when the
                // user comes back.
                dialog.dismiss();
                OpenActivity.getInstance().openLoginActivity(context);
            }
        });
        dialog.show();
    }

    /**
     * 编辑界面返回时询问是否放弃编辑，确定后关闭界面
     */
    public Dialog createCancelDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.jmessage_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.cancel_dialog, null);
        dialog.setContentView(view);
        // Cancel only closes the dialog, while confirm also finishes the screen. The context must
        // therefore be an Activity, or the cast on confirm fails.
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 标题、内容和一个确定按钮的对话框，由调用者显示
     */
    public Dialog createBaseCustomDialog(Activity activity, String title, String msg, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity, R.style.jmessage_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_base, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_base_title_tv)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_base_text_tv)).setText(msg);
        view.findViewById(R.id.dialog_base_confirm_btn).setOnClickListener(listener);
        // Back presses cannot close this dialog, so the caller's listener must dismiss it, for
        // example through the returned Dialog.
        dialog.setCancelable(false);
        return dialog;
    }
}
