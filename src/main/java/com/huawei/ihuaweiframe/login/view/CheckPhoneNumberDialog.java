/*
 * Dialog that shows a title, a message and a progress bar while a timer fills the bar, then opens
 * IDCodeActivity and closes itself. The timer starts in the constructor, so the countdown runs
 * from construction whether or not the dialog is shown yet. Pressing back cancels the timer, and
 * no activity is opened.
 */
package com.huawei.ihuaweiframe.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.login.activity.IDCodeActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CheckPhoneNumberDialog extends Dialog {
    private Context zContext;
    private TextView titleTV;
    private TextView messageTV;
    private ProgressBar progressBar;
    private Timer timer;
    private int progress;
    private boolean isVerificationLogin;

    public CheckPhoneNumberDialog(Context context) {
        super(context, R.style.login_dialog);
        this.zContext = context;
        initDialog();
        timer = new Timer();
        // The first run is immediate and later runs follow every 50 ms. Progress reaches 50 on the
        // 50th run, about 49 × 50 = 2450 ms after construction. The task runs on the Timer's own
        // thread, not the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                progress++;
                if (progress == 50) {
                    timer.cancel();
                    Intent intent = new Intent(zContext,
                            IDCodeActivity.class);
                    // The flag is read when the 50th tick fires, so setIsVerificationLogin must be
                    // called before then to take effect.
                    intent.putExtra("isverificationlogin",isVerificationLogin);
                    zContext.startActivity(intent);
                    dismiss();
                }
                progressBar.setProgress(progress);
            }
        }, 0, 50);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initDialog() {

        View dialogview = View.inflate(getContext(),
                R.layout.check_phonenumber, null);
        titleTV = (TextView) dialogview.findViewById(R.id.title);
        messageTV = (TextView) dialogview.findViewById(R.id.message);
        progressBar = (ProgressBar) dialogview.findViewById(R.id.progressbar);
        setContentView(dialogview);
    }

    public void setTitle(String name) {
        titleTV.setText(name);
    }

    public void setMessage(String message) {
        messageTV.setText(message);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling stops the countdown, so closing with back never opens the next activity.
        timer.cancel();
        dismiss();
    }

    public void setIsVerificationLogin(boolean isVerificationLogin) {
        this.isVerificationLogin = isVerificationLogin;
    }
}
