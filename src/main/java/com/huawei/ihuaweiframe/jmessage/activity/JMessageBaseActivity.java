/*
 * Base activity that listens for JMessage login-state events from onCreate until onDestroy. When
 * an event reports user_logout, it shows a confirmation dialog on the app's last activity. The
 * static logoutDialog, shared by every instance, keeps more than one of these dialogs from opening
 * at the same time. Confirming the dialog logs out of JMessage, stops JPush, finishes all
 * activities and opens LoginActivity in a new task. It also turns off auto login, clears cookies
 * and calls MPUtils.logout.
 */
package com.huawei.ihuaweiframe.jmessage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.jmessage.util.DialogCreator;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.activity.LoginActivity;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.MPUtils;

public class JMessageBaseActivity extends BaseActivity {

    private Dialog dialog;
    /**
     * Static, so every subclass instance registered for events sees which logout dialog is already
     * open.
     */
    private static Dialog logoutDialog;
    private UserInfo myInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JMessageClient.registerEventReceiver(this);
    }

    @SuppressWarnings("deprecation")
    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        // Stored for every event, not just for logout. The confirm listener acts only when this
        // value is non-null.
        myInfo = event.getMyInfo();
        // Each registered activity gets the same event. The first one creates the dialog, and the
        // others skip it while that dialog is showing.
        if (reason == LoginStateChangeEvent.Reason.user_logout
                && (logoutDialog == null || !logoutDialog.isShowing())) {
            String title = context.getString(R.string.user_logout_dialog_title);
            String msg = context.getString(R.string.user_logout_dialog_message);
            dialog = DialogCreator.getInstance()
                    .createBaseCustomDialog(((App) App.getContext()).getLastActivity(),
                            title, msg, onClickListener);
            logoutDialog = dialog;

            // only a dialog created for a logout event can be shown
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The dialog takes 80% of the screen width; on a screen 1080 px wide that is 864
                // px.
                dialog.getWindow().setLayout((int) (0.8 * dm.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        }
    }

    /**
     * 退出极光服务器监听类
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            Intent intent = new Intent();
            if (null != myInfo) {
                JMessageClient.logout();
                JPushInterface.stopPush(getApplicationContext());
                App.getInstance().finishAllActivity();
                intent.setClass(JMessageBaseActivity.this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK makes LoginActivity the root of a fresh task
                // with no back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                SharePreferenceManager.putAutoLogin(context, false);
                Commons.clearCookies(context);
                MPUtils.logout(context);
            } else {
                LogUtils.error("user info is null!");
            }
        }
    };

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(JMessageBaseActivity.this);
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // The static field is cleared only when it points to this instance's dialog, so a dialog
        // opened by another instance stays tracked.
        if (logoutDialog == dialog) {
            logoutDialog = null;
        }
        super.onDestroy();
    }
}
