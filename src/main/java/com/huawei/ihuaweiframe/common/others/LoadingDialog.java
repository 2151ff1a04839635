/*
 * Shows a loading dialog with a message and a GifView animation on a transparent window. The
 * animation starts in show and switches back to its cover image in dismiss. Touches outside cannot
 * cancel it because setCancelable(false) is set, but onBackPressed calls dismiss after the
 * platform's default handling. Since the default handling cancels only cancelable dialogs, the
 * back key still closes the dialog.
 */
package com.huawei.ihuaweiframe.common.others;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.huawei.ihuaweiframe.R;

public class LoadingDialog extends Dialog {
    private TextView tvMessage;
    private GifView gifView;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        initView();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.loading_dialog, null);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        gifView = (GifView) view.findViewById(R.id.gifView);
        gifView.setGifImage(R.mipmap.login_ihuawei);
        setContentView(view);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    @Override
    public void show() {
        super.show();
        gifView.showAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        gifView.showCover();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }
}
