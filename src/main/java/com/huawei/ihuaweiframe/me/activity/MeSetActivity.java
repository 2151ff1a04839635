/*
 * Builds the settings screen for image loading, reminders, night mode, cache clearing, version
 * checks and sign-out, keeping each choice in SharePreferenceManager. onCreate injects views,
 * fills the rows from stored preferences, attaches switch listeners and shows the cache size. The
 * @OnClick handler routes row taps to dialogs or other screens. The image-load and exit dialogs
 * are built lazily and share one ExitDialogListener, which writes the chosen state back to the
 * preferences and to the row labels. A version check stores its returned Feature so the shared
 * callback can ignore responses to any other request.
 */
package com.huawei.ihuaweiframe.me.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.huawei.ihuaweibase.activity.BaseActivity;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.Result;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweibase.view.IOCUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.others.CommonDialog;
import com.huawei.ihuaweiframe.common.others.LoadingDialog;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.common.view.SwitchButton;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.request.LoginHttpService;
import com.huawei.ihuaweiframe.login.service.UpdateUtils;
import com.huawei.ihuaweiframe.login.view.VersionDialog;
import com.huawei.ihuaweiframe.me.util.DataCleanManager;
import com.huawei.ihuaweiframe.me.view.ItemSwitchView;
import com.huawei.ihuaweiframe.me.view.ItemView;
import com.huawei.ihuaweimodel.login.entity.APKVersion;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.MPUtils;

public class MeSetActivity extends BaseActivity {

    private PopupWindow pwsettextsize;
    @ViewInject(R.id.ll_always_load)
    private LinearLayout alwaysLoad;
    @ViewInject(R.id.ll_wifi_load)
    private LinearLayout wifiLoad;
    @ViewInject(R.id.ll_no_load)
    private LinearLayout noLoad;
    @ViewInject(R.id.cb_wifi_load)
    private CheckBox cbWifiLoad;
    @ViewInject(R.id.cb_always_load)
    private CheckBox cbAlwaysLoad;
    @ViewInject(R.id.cb_no_load)
    private CheckBox cbNoLoad;
    /**
     * Image-load state read from preferences just before the picker opens; 0, 1 and 2 match the
     * no-load, Wi-Fi-only and always-load labels used by setPictureValue.
     */
    private int picLoadState;
    private Dialog picLoadDialog;
    @ViewInject(R.id.me_set_modle)
    private ItemSwitchView itemSwitchView;
    @ViewInject(R.id.me_set_nighte_modle)
    private ItemSwitchView itenSwitchNighte;

    @ViewInject(R.id.me_setting_picture)
    private ItemView btnPicture;
    @ViewInject(R.id.me_setting_clear)
    private ItemView meClear;
    @ViewInject(R.id.me_setting_issue)
    private ItemView meSettingIssue;
    @ViewInject(R.id.ll_set_change)
    private LinearLayout llChange;
    @ViewInject(R.id.ll_set_exit)
    private LinearLayout llExit;
    @ViewInject(R.id.rl_me_set)
    private RelativeLayout rlMeSet;

    private Dialog exitDialog;
    private ExitDialogListener exitDialogListener;
    /**
     * Handle for the latest version request; the callback compares its id with the incoming one,
     * so only that request's result is handled.
     */
    private Feature<Result<APKVersion>> feature;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_set_activity);

        // Order matters: views must be injected before initSet and setListener touch the injected
        // row fields.
        initView();
        initSet();
        setListener();
        gainCacheSize();
        setTextValue();
    }

    private void setTextValue() {
        // Puts the formatted cache size on the clear-cache row, or an empty string if measuring
        // threw.
        meClear.setRightTextValue(gainCacheSize());
    }

    // 获取缓存的大小
    private String gainCacheSize() {
        // Stays empty when DataCleanManager throws, so the row shows no size instead of crashing
        // the screen.
        String size = "";
        try {
            size = DataCleanManager.getTotalCacheSize(context);
        } catch (Exception e) {
            LogUtils.debug("Tag", e);
        }
        return size;
    }

    private void initView() {
        // Inflates the text-size popup layout and injects its views into this activity's fields
        // before wrapping it in a PopupWindow.
        View view = LayoutInflater.from(this).inflate(
                R.layout.news_set_textsize, null);
        IOCUtils.inject(this, view);

        // Full width, wrap-content height and focusable, so the popup takes key events while it is
        // showing.
        pwsettextsize = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        pwsettextsize.setBackgroundDrawable(new ColorDrawable());
        pwsettextsize.setOutsideTouchable(true);
        pwsettextsize
                .setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // On dismiss, window alpha is set back to 1.0 and the dim flag is cleared,
                        // so the screen does not stay darkened after the popup closes.
                        CommonUtil.setBgAlpha(MeSetActivity.this, 1.0f);
                        getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    }
                });

    }

    private void initSet() {

        btnPicture.setRightTextValue(setPictureValue(SharePreferenceManager
                .getPicState(context)));
        itemSwitchView.setChecked(SharePreferenceManager
                .getRemindMode(context));
        itenSwitchNighte.setChecked(SharePreferenceManager
                .getNightMode(context));
        // The version row shows the newer version name and its marker only when an update is
        // flagged and App.apkVersion has been filled in, for example by an earlier check.
        if (SharePreferenceManager.isVersionUpdate(context)) {
            if(App.apkVersion != null) {
                meSettingIssue.setRightTextValue(App.apkVersion.getVersionName());
                meSettingIssue.setImagShowOrHide(true);
            }
        }

    }

    /**
     * Maps a stored state to its label: 0 gives tv_no_load, 1 gives tv_wifi_load, and 2 or any
     * unknown value gives tv_always_load.
     */
    private String setPictureValue(int picState) {
        String picValue = "";
        switch (picState) {
            case 0:
                picValue = context.getResources().getString(
                        R.string.tv_no_load);
                break;
            case 1:
                picValue = context.getResources().getString(
                        R.string.tv_wifi_load);
                break;
            case 2:
                picValue = context.getResources().getString(
                        R.string.tv_always_load);
                break;
            default:
                picValue = context.getResources().getString(
                        R.string.tv_always_load);
                break;
        }
        return picValue;
    }

    private void setListener() {
        // 设置打开推送模式
        itemSwitchView.setOnclickSwitchListener(new ItemSwitchView.OnclickSwitchListener() {

            @Override
            public void onclickSwitch(SwitchButton sw, boolean isChecked) {
                // Writes the reminder switch state to preferences immediately; the switch itself
                // has no confirmation step.
                SharePreferenceManager.putRemindMode(context, isChecked);
            }
        });

        // 设置打开夜间模式
        itenSwitchNighte.setOnclickSwitchListener(new ItemSwitchView.OnclickSwitchListener() {

            @Override
            public void onclickSwitch(SwitchButton sw, boolean isChecked) {
                // Changes only this screen's root background; the stored flag lets other code read
                // night mode later.
                if (isChecked) {
                    rlMeSet.setBackgroundColor(Color.parseColor("#f1f1f1"));// 夜间

                } else {
                    rlMeSet.setBackgroundColor(Color.parseColor("#e4dede"));// 白天

                }
                // 保存夜间模式开关状态
                SharePreferenceManager.putNightMode(context, isChecked);
            }
        });
    }

    @OnClick(value = {R.id.me_setting_picture, R.id.me_setting_clear, R.id.me_setting_advice, R.id.me_setting_problem, R.id.me_setting_issue, R.id.me_setting_about, R.id.me_set_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_setting_picture:// 图片浏览
                // The stored state is re-read on each open, so the check marks match the saved
                // value even after an earlier choice in this dialog.
                picLoadState = SharePreferenceManager.getPicState(context);
                createPicLoadDialog();
                // Runs after show, so the lazily injected checkboxes exist by the time they are
                // marked.
                setCheckBoxState(picLoadState);
                break;
            case R.id.me_setting_clear:// 清除缓存
                // Skips the confirm dialog when the size text equals the literal "暂无缓存"; any other
                // text, including an empty one after an error, opens it.
                if (!"暂无缓存".equals(gainCacheSize())) {
                    createCancelDialog(context);
                }
                break;
            case R.id.me_setting_advice:// 意见反馈
                Intent intent = new Intent(this, AdviceActivity.class);
                startActivity(intent);
                break;
            case R.id.me_setting_problem:// 常见问题
                Intent i = new Intent(this, ProblemActivity.class);
                startActivity(i);
                break;
            case R.id.me_setting_issue:
                // With no update flagged, shows a loading dialog and asks the server; the callback
                // dismisses it on either outcome.
                if (!SharePreferenceManager.isVersionUpdate(context)) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.show();
                    checkVersion();
                } else {
                    // 如果正在下载，直接提醒
                    if (UpdateUtils.isDownloading) {
                        ToastUtils
                                .showToast(getString(R.string.str_mesetactivity_new_version_downloading));
                    } else {// 如果停止了，弹出提醒对话框
                        CommonUtil.showUpgradeClientDialog(context);
                    }
                }
                break;
            case R.id.me_setting_about:// 关于
                startActivity(new Intent(this, MeAboutActivity.class));
                break;
            case R.id.me_set_exit:// 退出登录
                // Guests have no session to end, so all activities are finished at once without
                // the exit dialog.
                if (SharePreferenceManager.isGuest(context)) {// 游客
                    App.getInstance().finishAllActivity();
                } else {
                    createExitDialog();
                }
                break;
        }
    }

    /**
     * 清除缓存确认对话框
     *
     * @param context
     */
    public void createCancelDialog(Context context) {
        // The parameter shadows the inherited context field; onClick passes that field in.
        final VersionDialog cancleDialog = new VersionDialog(context);
        cancleDialog.setTitle("确定清除缓存？");
        cancleDialog.setCancleListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancleDialog.dismiss();
            }
        });
        cancleDialog.setOKListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared only when the given context is a BaseActivity; in that case
                // the size label is refreshed, and no other context even closes the dialog.
                if (context instanceof BaseActivity) {
                    DataCleanManager.clearAllCache(context);
                    meClear.setRightTextValue(gainCacheSize());
                    cancleDialog.dismiss();
                    ToastUtils.showToast("清除成功");
                }

            }
        });
        cancleDialog.show();
    }

    /**
     * 从服务器获取最新版本号
     */
    private void checkVersion() {
        // Uses the application context for the request and stores the returned Feature, which the
        // callback matches by id.
        feature = LoginHttpService.checkVersionWithoutCache(App.getContext(), callback,
                SharePreferenceManager.getUserId(context));
    }

    private ResultCallback callback = new ResultCallback() {

        @Override
        public void onSuccess(int id) {
            // A response whose id differs from the stored feature, or that arrives while feature
            // is null, is dropped and leaves the loading dialog open.
            if (feature != null && feature.getId() == id) {
                // The update code is saved before it is evaluated, so isVersionUpdate reflects
                // this result on the next tap.
                SharePreferenceManager.setVersionUpdateCode(context,
                        feature.getData().getUpdate());
                loadingDialog.dismiss();
                // 有新版本则弹出提醒对话框
                if (!"0".equals(feature.getData().getUpdate())) {
                    App.apkVersion = feature.getData().getData();
                    meSettingIssue.setRightTextValue(feature.getData().getData().getVersionName());
                    CommonUtil.showUpgradeClientDialog(context);
                }
                // 没有新版本则提示用户
                else {
                    ToastUtils
                            .showToast(getString(R.string.version_no_need_update));
                }
            }
        }

        @Override
        public void onFail(int id, String msg, Exception e) {
            if (feature != null && feature.getId() == id) {
                // On failure the loading dialog is closed without any message.
                loadingDialog.dismiss();
            }
        }
    };

    private void createPicLoadDialog() {
        // Built once and reused; later taps only call show, so the listeners and injected
        // checkboxes persist for the activity's life.
        if (picLoadDialog == null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.set_pic_load_dialog, null);
            // Injection fills noLoad, wifiLoad, alwaysLoad and the checkboxes from the dialog
            // view; the click listeners below depend on this having run.
            IOCUtils.inject(context, view);
            // One listener instance serves both dialogs, so whichever dialog is built first
            // creates it.
            if (exitDialogListener == null) {
                exitDialogListener = new ExitDialogListener();
            }
            noLoad.setOnClickListener(exitDialogListener);
            wifiLoad.setOnClickListener(exitDialogListener);
            alwaysLoad.setOnClickListener(exitDialogListener);
            picLoadDialog = new Dialog(context, R.style.load);
            picLoadDialog.setContentView(view);
        }
        picLoadDialog.show();
    }

    private void createExitDialog() {
        if (exitDialog == null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.set_exit_dialog, null);
            // Injects llChange and llExit from the exit layout; without this the following
            // setOnClickListener calls would find null fields.
            IOCUtils.inject(context, view);
            if (exitDialogListener == null) {
                exitDialogListener = new ExitDialogListener();
            }
            llChange.setOnClickListener(exitDialogListener);
            llExit.setOnClickListener(exitDialogListener);
            exitDialog = new Dialog(context, R.style.load);
            exitDialog.setContentView(view);
        }
        exitDialog.show();
    }

    /**
     * Handles clicks from both the image-load dialog and the exit dialog by switching on the view
     * id; each image option stores its state, updates the check marks and row label, then closes
     * the picker.
     */
    private class ExitDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_always_load:
                    SharePreferenceManager.putPicState(context, 2);
                    setCheckBoxState(2);
                    btnPicture.setRightTextValue(context.getResources()
                            .getString(R.string.tv_always_load));
                    picLoadDialog.dismiss();
                    break;
                case R.id.ll_no_load:
                    SharePreferenceManager.putPicState(context, 0);
                    setCheckBoxState(0);
                    btnPicture.setRightTextValue(context.getResources()
                            .getString(R.string.tv_no_load));
                    picLoadDialog.dismiss();
                    break;
                case R.id.ll_wifi_load:
                    SharePreferenceManager.putPicState(context, 1);
                    setCheckBoxState(1);
                    btnPicture.setRightTextValue(context.getResources()
                            .getString(R.string.tv_wifi_load));
                    picLoadDialog.dismiss();
                    break;
                case R.id.ll_set_change:
                    // Switch-account path: the messaging and push sessions end, activities close,
                    // auto-login is turned off, the login screen opens, cookies and the MPUtils
                    // session are cleared, and a flag is set for WebView cache clearing.
                    JMessageClient.logout();
                    JPushInterface.stopPush(context);
                    exitDialog.dismiss();
                    App.getInstance().finishAllActivity();
                    SharePreferenceManager.putAutoLogin(context, false);
                    OpenActivity.getInstance()
                            .openLoginActivity(context);
                    Commons.clearCookies(context);
                    MPUtils.logout(context);
                    App.isNeedClearWebviewCache = true;
                    break;
                case R.id.ll_set_exit:
                    // The exit dialog is closed first, then a confirmation with a checkbox is
                    // shown; its OK text is replaced with the close-app label.
                    exitDialog.dismiss();
                    final CommonDialog commonDialog = new CommonDialog(context);
                    commonDialog
                            .setMessage(getString(R.string.str_mesetactivity_label_cant_receive_message));
                    commonDialog.getCbExit().setVisibility(View.VISIBLE);
                    commonDialog
                            .getOkBT()
                            .setText(
                                    getString(R.string.str_mesetactivity_label_close_app));

                    commonDialog.setOKListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The checkbox is read at confirm time, not when the dialog opens.
                            boolean isChecked = commonDialog.getCbExit()
                                    .isChecked();
                            // 停止版本更新下载任务
                            UpdateUtils.cancelDownloadTask();
                            App.getInstance().finishAllActivity();
                            // 若未勾选
                            if (!isChecked) {
                                JMessageClient.logout();
                                JPushInterface.stopPush(context);
                                android.os.Process.killProcess(android.os.Process
                                        .myPid());
                            }
                        }
                    });
                    commonDialog.show();

                    break;
            }
        }
    }

    /**
     * Clears all three boxes first so exactly one ends up checked; any state other than 0 or 1
     * checks always-load, matching the setPictureValue fallback.
     */
    private void setCheckBoxState(int state) {
        cbNoLoad.setChecked(false);
        cbWifiLoad.setChecked(false);
        cbAlwaysLoad.setChecked(false);
        if (state == 0) {
            cbNoLoad.setChecked(true);
        } else if (1 == state) {
            cbWifiLoad.setChecked(true);
        } else {
            cbAlwaysLoad.setChecked(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the text-size popup if it is showing and consumes the key, so the
            // activity is not closed in the same press.
            if (pwsettextsize != null && pwsettextsize.isShowing()) {
                pwsettextsize.dismiss();
                flag = true;
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            // Every other key, and back with no popup showing, goes to the base class unchanged.
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

}
