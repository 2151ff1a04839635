/*
 * Builds its view once in the constructor and points both buttons at a shared close listener. The
 * overridden dismiss puts OK back on that listener and hides the second line, so those two are
 * reset after every close. Title, message and cancel visibility persist until set again.
 */
package com.huawei.ihuaweiframe.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

/**
 * 登录/注册用的提示框：标题、消息（可另加一行醒目的第二消息）、确定和可隐藏的取消按钮。
 * 没有设置确定监听（或设为 null）时，确定只关闭对话框；取消按钮默认隐藏。
 * 确定监听和第二消息只管设置后的这一次显示：对话框关闭后，确定又只关闭对话框，第二消息隐藏。
 */
public class LoginDialog extends Dialog {

    private TextView titleTV;
    private TextView messageTV;
    private TextView message2TV;
    private Button okBT;
    private Button cancleBT;

    /**
     * Shared by both buttons. It calls the overridden dismiss, so closing through either button
     * also runs the reset.
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public LoginDialog(Context context) {
        super(context, R.style.login_dialog);
        initDialog();
    }

    private void initDialog() {
        View dialogview = View.inflate(getContext(), R.layout.login_dialog, null);
        titleTV = (TextView) dialogview.findViewById(R.id.title);
        messageTV = (TextView) dialogview.findViewById(R.id.message);
        message2TV = (TextView) dialogview.findViewById(R.id.message2);
        okBT = (Button) dialogview.findViewById(R.id.ok);
        cancleBT = (Button) dialogview.findViewById(R.id.cancle);
        okBT.setOnClickListener(dismissListener);
        cancleBT.setOnClickListener(dismissListener);
        cancleBT.setVisibility(View.GONE);
        setContentView(dialogview);
    }

    @Override
    public void dismiss() {
        // The reset covers only the OK listener and the second line. Cancel visibility, title and
        // message keep their last values, so a caller that skips setCancleVisible gets the
        // previous state.
        okBT.setOnClickListener(dismissListener);
        message2TV.setVisibility(View.GONE);
        super.dismiss();
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public void setMessage(String message) {
        messageTV.setText(message);
    }

    /**
     * 第二行消息（如待确认的手机号）
     */
    public void setMessage2(String message2) {
        message2TV.setText(message2);
        // Setting text also shows the line; it stays visible until the next dismiss.
        message2TV.setVisibility(View.VISIBLE);
    }

    public void setCancleVisible(boolean visible) {
        cancleBT.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOKListener(View.OnClickListener listener) {
        // Null maps to the close listener. A custom listener replaces closing, so it must call
        // dismiss itself, as the confirm step in MessageLoginActivity does.
        okBT.setOnClickListener(listener == null ? dismissListener : listener);
    }

    /**
     * 点击消息内容时的监听
     */
    public void setMessageClick(View.OnClickListener listener) {
        // Unlike the OK listener, this one is not reset by dismiss and stays until replaced.
        messageTV.setOnClickListener(listener);
    }
}
