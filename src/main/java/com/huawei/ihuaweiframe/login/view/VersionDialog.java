/*
 * A themed dialog that builds its layout once, in the constructor, and keeps references to the
 * title, the scrollable message and two buttons so callers can fill and adjust them before showing
 * it. By default both buttons only dismiss the dialog. The listener setters replace that default
 * rather than add to it, so a replacement listener has to call dismiss itself if the dialog should
 * close.
 */
package com.huawei.ihuaweiframe.login.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;

public class VersionDialog extends Dialog {
    private Context context;

    private Button cancleBTVersion;

    private Button okBTDialogVersion;

    private View dialogViewVersion;

    private TextView titleTV;

    private TextView messageTV;

    private ScrollView messageScrollView;

    public VersionDialog(Context context) {
        this(context, R.style.login_dialog);
    }

    public VersionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The layout is built here, so every setter below can be used as soon as the constructor
        // returns.
        initDialog();
    }

    private void initDialog() {
        dialogViewVersion = View.inflate(context, R.layout.version_dialog, null);
        titleTV = (TextView) dialogViewVersion.findViewById(R.id.title);
        messageScrollView = (ScrollView) dialogViewVersion.findViewById(R.id.messageScrollView);
        messageTV = (TextView) dialogViewVersion.findViewById(R.id.message);
        cancleBTVersion = (Button) dialogViewVersion.findViewById(R.id.cancle);
        okBTDialogVersion = (Button) dialogViewVersion.findViewById(R.id.ok);
        // Default behaviour: either button just closes the dialog.
        cancleBTVersion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        okBTDialogVersion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        setContentView(dialogViewVersion);
    }

    /**
     * 设置确定按钮的监听
     * 
     * @param listener
     */
    public void setOKListener(View.OnClickListener listener) {
        // Replaces the default dismissing listener, so OK no longer closes the dialog unless the
        // new listener dismisses it.
        okBTDialogVersion.setOnClickListener(listener);
    }

    /**
     * 设置取消按钮的监听
     * 
     * @param listener
     */
    public void setCancleListener(View.OnClickListener listener) {
        // Same as setOKListener: the dialog stays open on cancel unless the new listener dismisses
        // it.
        cancleBTVersion.setOnClickListener(listener);
    }

    /**
     * 设置标题内容
     * 
     * @param title
     */
    public void setTitle(String title) {
        // This String overload writes to the layout's own title view; the inherited
        // setTitle(CharSequence) is a different method and is not redirected here.
        titleTV.setText(title);
    }

    /**
     * 设置消息内容,默认显示提示栏目
     * 
     * @param message
     */
    public void setMessage(String message) {
        // The message area is made visible here, so a message shows even if the layout starts with
        // that area hidden.
        messageScrollView.setVisibility(View.VISIBLE);
        messageTV.setText(message);
    }

    /**
     * 隐藏取消按钮
     */
    public void hideCancelButton() {
        cancleBTVersion.setVisibility(View.GONE);
    }

    /**
     * 隐藏title
     */
    public void setTitleHide() {
        titleTV.setVisibility(View.GONE);
    }

    public void setDialogViewHeight(int height) {
        // height is taken in dp and converted to pixels with the screen density, then set as a
        // minimum so the view can still grow; e.g. 200 at density 2.0 gives 400 px.
        dialogViewVersion.setMinimumHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height, context.getResources()
                .getDisplayMetrics()));
    }

    public void setOKText(String text) {
        okBTDialogVersion.setText(text);
    }

    public void setCancleText(String text) {
        cancleBTVersion.setText(text);
    }

    public void setTitleGravity(int positon) {
        // Expects Gravity flags such as Gravity.CENTER.
        titleTV.setGravity(positon);
    }
}
