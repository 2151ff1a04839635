/*
 * Runs a video interview screen on an RTC engine. It reads the conference id, attendee list and
 * user name from the launching intent, then joins the conference directly or logs in first and
 * joins from the login-success callback. The screen finishes when the engine reports that the
 * conference was left or the user logged out. Hanging up, the back key and an answered phone call
 * all end in that leave path. A delayed handler re-enables the control buttons and fades out the
 * control bar. A notification is posted when system dialogs close and removed on resume.
 */
package com.huawei.ihuaweiframe.interview.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweimodel.jmessage.entity.PushConfEntity;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;
import com.huawei.welink.sdk.IWelinkRtcEngineHandler;
import com.huawei.welink.sdk.WelinkRtcEngine;
import com.huawei.welink.sdk.WelinkVideoView;

import java.lang.ref.WeakReference;

/**
 * Passed as the callback handler to welinkInitData, so engine events arrive here; callbacks that
 * touch views post that work with runOnUiThread.
 */
public class ConfActivity extends BaseActivity implements IWelinkRtcEngineHandler {
    private String TAG = "ConfActivity";

    @ViewInject(R.id.videoView)
    private WelinkVideoView mVideoView;

    @ViewInject(R.id.iv_voice)
    private ImageView mImgVoice;

    @ViewInject(R.id.iv_switch_camera)
    private ImageView mImgCamera;

    @ViewInject(R.id.iv_hung_up)
    private ImageView mImgHungUp;

    @ViewInject(R.id.text_info)
    private TextView mTextInfo;

    @ViewInject(R.id.ll_video)
    private LinearLayout llVideo;

    /**
     * These three values are filled by setLogin and passed unchanged to welinkJoinConf, both on
     * the direct-join path and after login succeeds.
     */
    private String confId = "";
    private String account = "";
    private String confUserList = "";

    /**
     * Starts true; each tap on the voice button flips it before passing it to welinkSetVideo, so
     * the first tap passes false.
     */
    private boolean isVideo = true;
    private String appId = "";

    private WelinkRtcEngine mWelinkRtcEngine;
    private boolean isFailed = true;
    /**
     * Stays false until another user joins the conference; until then, lifting a finger does not
     * schedule the control bar to hide.
     */
    private boolean isHide;

    /**
     * Created with this activity; every delayed message posted from here goes through this one
     * handler, so removeMessages(2) in sendMessage can cancel a pending hide.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Delayed UI updates: 1 clears the info text, 2 hides the controls,
     * 4 and 5 re-enable the video and camera buttons.
     */
    private static class MyHandler extends Handler {
        /**
         * Held weakly so delayed messages still queued after the activity is gone do not keep it
         * alive; each case checks for null before touching views.
         */
        private final WeakReference<ConfActivity> mActivity;

        public MyHandler(ConfActivity activity) {
            mActivity = new WeakReference<ConfActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ConfActivity activity = mActivity.get();
            switch (msg.what) {
                case 1:
                    if (activity != null)
                        activity.mTextInfo.setText("");
                    break;
                case 2:
                    if (activity == null)
                        break;
                    // Fades the bar from fully opaque to transparent over 1000 ms, then sets it
                    // GONE and clears the animation, so a later setVisibility(VISIBLE) shows it
                    // without the finished fade.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
                    alphaAnimation.setDuration(1000);
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            activity.llVideo.setVisibility(View.GONE);
                            activity.llVideo.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    activity.llVideo.startAnimation(alphaAnimation);
                    break;
                case 4:
                    if (activity != null)
                        activity.mImgVoice.setEnabled(true);
                    break;
                case 5:
                    if (activity != null)
                        activity.mImgCamera.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interview_conf);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        // Assigned before the receiver is registered, because the receiver calls setNotify, which
        // uses this manager.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        setRecever();
        // Must run before setListener and setListenerPhone, since their handlers call methods on
        // mWelinkRtcEngine, which is created here.
        setLogin();
        initView();
        setListener();
        setListenerPhone();

    }

    private void initView() {
        // Hides the logo image contained in the video view.
        ImageView imageView = (ImageView) mVideoView.findViewById(R.id.imgLogo);
        imageView.setVisibility(View.GONE);

    }

    private PhoneStateListener mPhoneStateListener;

    private void setListenerPhone() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    // Ringing is ignored; only the off-hook state leaves the conference, and
                    // onWelinkLeaveConf then finishes the activity.
                    case TelephonyManager.CALL_STATE_RINGING://响铃
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://拨号中
                        mWelinkRtcEngine.welinkLeaveConf();
                        break;
                }
            }
        };
        // Stays registered until onDestroy switches it to LISTEN_NONE.
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void setLogin() {
        // Requires the intent to carry extras with a PushDataEntity under this key; with no extras
        // at all, getExtras() returns null and this line throws.
        PushDataEntity pushDataEntity = (PushDataEntity) getIntent().getExtras().getSerializable("pushDataEntity");
        PushConfEntity pushConfEntity = pushDataEntity.getPushContentEntity().getConf();
        confId = pushConfEntity.getConfId();
        confUserList = pushConfEntity.getAttentedIdList();
        account = pushDataEntity.getPushContentEntity().getIntervieweeUserName();
        mWelinkRtcEngine = WelinkRtcEngine.welinkInitData(getApplicationContext(), appId, account, this);
        mWelinkRtcEngine.welinkSetLogFile("/sdcard/welink/log.txt");
        mWelinkRtcEngine.welinkSpeakerEnable(true);
        mWelinkRtcEngine.welinkSetVideoView(mVideoView);
        // If the engine is already online, joins at once; otherwise it logs in, and
        // onWelinkLoginSuccess joins with the same three values.
        if (mWelinkRtcEngine.welinkIsOnline()) {
            mWelinkRtcEngine.welinkJoinConf(confId, account, confUserList);

        } else {
            mWelinkRtcEngine.welinkLogin();
        }
    }

    private void setListener() {
        mImgVoice.setOnClickListener(mOnClickListener);
        mImgCamera.setOnClickListener(mOnClickListener);
        mImgHungUp.setOnClickListener(mOnClickListener);
    }

    /**
     * Removes any pending hide before scheduling a new one 5000 ms out, so each call restarts the
     * countdown; touches released at 0 s and 3 s give a single fade starting at 8 s.
     */
    private void sendMessage() {
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessageDelayed(2, 5000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press shows the bar at once; a release only restarts the hide timer once isHide is
        // true.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                llVideo.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                if (isHide) {
                    sendMessage();
                }

                break;
        }

        // The result of the superclass is returned unchanged, so showing and hiding the bar never
        // consumes the touch.
        return super.onTouchEvent(event);
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_voice:
                    isVideo = !isVideo;
                    mWelinkRtcEngine.welinkSetVideo(isVideo);

                    // Disables the button for 2000 ms until message 4 re-enables it, so the video
                    // state cannot be flipped again inside that window.
                    mImgVoice.setEnabled(false);
                    mHandler.sendEmptyMessageDelayed(4, 2000);
                    break;
                case R.id.iv_hung_up:
                    setExit();
                    break;
                case R.id.iv_switch_camera:
                    mWelinkRtcEngine.welinkSwitchCamera();
                    // Same 2000 ms lockout for the camera switch, ended by message 5.
                    mImgCamera.setEnabled(false);
                    mHandler.sendEmptyMessageDelayed(5, 2000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onWelinkLogout(int ecode) {
        Log.i(TAG, "onWelinkLogout ecode=" + ecode);
        // A logout reported by the engine closes the screen.
        finish();
    }

    @Override
    public void onWelinkInviteReceived(String confId, String inviterId) {

    }

    @Override
    public void onWelinkLoginSuccess() {
        // The join is posted to the UI thread rather than called on the callback's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWelinkRtcEngine.welinkJoinConf(confId, account, confUserList);
            }
        });
    }

    @Override
    public void onWelinkLoginFailed(int ecode) {
        // Login failure is only recorded and logged; the screen stays open without joining.
        isFailed = false;
        mWelinkRtcEngine.welinkLogRec(TAG, "onWelinkLoginFailed: ecode=" + ecode, 2);
    }

    @Override
    public void onWelinkInviteReceivedByPeer(String confId, String peerId) {
    }

    @Override
    public void onWelinkInviteAcceptedByPeer(String confId, String peerId) {
    }

    @Override
    public void onWelinkInviteFailed(String confId, String peerId, int ecode) {
    }

    @Override
    public void onWelinkInviteRefusedByPeer(String confId, String peerId) {
    }

    @Override
    public void onWelinkInviteEndByPeer(String confId, String peerId) {
    }

    @Override
    public void onWelinkInviteEndByMyself(String confId, String peerId) {
    }

    @Override
    public void onWelinkJoinConfSuccess(String confid, String accountId, int elapsed) {
        mWelinkRtcEngine.welinkLogRec(TAG, "onWelinkJoinConfSuccess confid=" + confid
                + ",accountId=" + accountId + ",elapsed=" + elapsed, 2);
    }

    @Override
    public void onWelinkRejoinConfSuccess(String confid, String accountId, int elapsed) {
        mWelinkRtcEngine.welinkLogRec(TAG, "onWelinkRejoinConfSuccess confid=" + confid
                + ",accountId=" + accountId + ",elapsed=" + elapsed, 2);
    }

    @Override
    public void onWelinkLeaveConf(RtcStats stats) {
        Log.i(TAG, "onWelinkLeaveConf");
        mWelinkRtcEngine.welinkLogRec(TAG, "onWelinkLeaveConf", 2);
        // Hang-up, the back key and an off-hook phone call all reach here through welinkLeaveConf,
        // so this is where they close the screen.
        finish();
    }

    @Override
    public void onWelinkUserJoinedConf(final String accountId, int isUse) {
        // When another user joins, the info text is cleared and auto-hide is enabled; the
        // sendMessage call below then schedules the first hide 5 seconds later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTextInfo.setText("");
                isHide = true;
            }
        });
        sendMessage();
        mWelinkRtcEngine.welinkLogRec(TAG, "onWelinkUserJoinedConf,accountId=" + accountId
                + ",elapsed=" + isUse, 2);
    }

    @Override
    public void onWelinkUserleavedConf(final String accountId, int isUse) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows a toast naming the account that left the conference.
                ToastUtils.showToast("用户" + accountId + "离开会议");
            }
        });
        mWelinkRtcEngine.welinkLogRec(TAG, "onWelinkUserleavedConf,accountId=" + accountId
                + ",reason=" + isUse, 2);
    }

    @Override
    public void onWelinkConnectionInterrupted() {
        mWelinkRtcEngine.welinkLogRec(TAG, "onWelinkConnectionInterrupted", 2);
    }

    @Override
    public void onWelinkConnectionLost() {
        mWelinkRtcEngine.welinkLogRec(TAG, "onWelinkConnectionLost", 2);
    }

    @Override
    public void onWelinkError(int err) {
        mWelinkRtcEngine.welinkLogRec(TAG, " onWelinkError err=" + err, 2);
    }

    private NotificationManager notificationManager;

    /**
     * Always posts under id 0, so repeated calls replace one entry and onResume's cancel(0)
     * removes it. Tapping it opens this activity's own launching intent. On API 16 and above it
     * uses build(); on older versions it uses getNotification().
     */
    private void setNotify() {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setAutoCancel(true);
        builder.setContentTitle("视频面试");
        builder.setContentText("面试正在进行中");
        builder.setSmallIcon(R.mipmap.ihuawei_logo);
        Intent intent = this.getIntent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= 16) {
            notificationManager.notify(0, builder.build());
        } else {
            notificationManager.notify(0, builder.getNotification());
        }
    }

    private VersionDialog versionDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Posts the ongoing-interview notification when a home key event reaches this method.
            setNotify();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Shows the exit confirmation instead of finishing; returning true consumes the key.
            setExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setExit() {
        // Creates the dialog once and reuses it. The OK action only leaves the conference; the
        // screen closes later, when onWelinkLeaveConf arrives.
        if (versionDialog == null) {
            versionDialog = new VersionDialog(this);
        }
        versionDialog.setTitle("是否退出视频面试");
        versionDialog.show();
        versionDialog.setOKListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWelinkRtcEngine.welinkLeaveConf();
                versionDialog.dismiss();
            }
        });
    }

    /**
     * Posts the notification when the close-system-dialogs broadcast is received.
     */
    class HomeKeyBroadCastRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                setNotify();
            }
        }
    }

    private HomeKeyBroadCastRecever homeKeyBroadCastRecever;

    /**
     * Registered once in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private void setRecever() {
        homeKeyBroadCastRecever = new HomeKeyBroadCastRecever();
        registerReceiver(homeKeyBroadCastRecever,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the id-0 notification whenever the screen comes back to the foreground.
        notificationManager.cancel(0);
    }

    @Override
    protected void onDestroy() {
        // Both the receiver and the phone listener are removed before super.onDestroy.
        unregisterReceiver(homeKeyBroadCastRecever);
        if (mPhoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }
}
