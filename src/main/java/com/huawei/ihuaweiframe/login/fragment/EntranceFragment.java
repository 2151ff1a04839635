/*
 * Runs the entry screen of the login flow. When the view is created it clears app-wide version and
 * share fields, stores an update code of "0", and starts an asynchronous version check whose
 * callback may overwrite that code. If the launching intent carries a data string, a type and an
 * id are cut out of it into App fields, and the user goes straight to home (after the auto-login
 * calls) or to login. Otherwise the buttons are wired, and a delayed message to MyHandler does one
 * of two things: after 2000 ms it routes by the stored update code, or after 1500 ms it fades in
 * the register and login row.
 */
package com.huawei.ihuaweiframe.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ihuaweibase.fragment.BaseFragment;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.Result;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.common.util.OpenActivity;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.activity.LoginActivity;
import com.huawei.ihuaweiframe.login.activity.RegisterActivity;
import com.huawei.ihuaweiframe.login.extract.Login;
import com.huawei.ihuaweiframe.login.extract.ZUtil;
import com.huawei.ihuaweiframe.login.request.LoginHttpService;
import com.huawei.ihuaweiframe.login.service.UpdateUtils;
import com.huawei.ihuaweimodel.login.entity.APKVersion;

import java.lang.ref.WeakReference;

public class EntranceFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.bt_login_entrance)
    private Button btLogin;
    @ViewInject(R.id.bt_register_entrance)
    private Button btRegister;
    @ViewInject(R.id.register_and_login)
    private LinearLayout ll_registerandlogin;
    @ViewInject(R.id.copyright)
    private LinearLayout ll_copyright;

    @ViewInject(R.id.tvSuiBian)
    TextView tvSuiBian;

    /**
     * Static and recreated in every onViewCreated. It holds the fragment only through a
     * WeakReference, so a message that fires after the fragment is collected does nothing.
     */
    private static MyHandler myHandler;
    private Animation fadeBack, fadeForward;
    /**
     * Handle of the pending version check; the callback compares its id with the reported one, so
     * only this request's answer is applied.
     */
    private Feature<Result<APKVersion>> feature;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_entrancectivity, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myHandler = new MyHandler(EntranceFragment.this);
        App.apkVersion = null;
        // The code is reset before the request so that a failed check, or one not answered when
        // message 0 runs, leaves "0" rather than a value from an earlier run.
        SharePreferenceManager.setVersionUpdateCode(mContext, "0");
        checkVersion();
        App.shareNewsType = "";
        App.shareNewsId = "";
        UpdateUtils.isDownloading = false;
        String intentUri = mContext.getIntent().getDataString();
        // This branch never attaches click listeners or posts a handler message, so navigation
        // happens at once.
        if (!TextUtils.isEmpty(intentUri)) {
            // Example: for a data string ending in {"type":"news","tid":42}, typeIndex is 1 and
            // the key is 8 characters, so the type runs from 9 to the tid key at 13, giving
            // "news"; the id runs from 21 to the last "}" at 23, giving "42".
            String typeKey = "\"type\":\"";
            String tidKey = "\",\"tid\":";
            int typeIndex = intentUri.indexOf(typeKey);
            int tidIndex = intentUri.indexOf(tidKey);
            int endIndex = intentUri.lastIndexOf("}");
            // These checks keep each substring's start no later than its end, so a string missing
            // either key or the closing brace leaves both fields empty instead of throwing.
            if (typeIndex >= 0 && tidIndex >= typeIndex + typeKey.length()
                    && endIndex >= tidIndex + tidKey.length()) {
                App.shareNewsType = intentUri.substring(typeIndex + typeKey.length(), tidIndex);
                App.shareNewsId = intentUri.substring(tidIndex + tidKey.length(), endIndex);
            }
            if (SharePreferenceManager.getAutoLogin(mContext)) {
                if (SharePreferenceManager.isW3Account(mContext)) {
                    Login.xsLoginByW3(SharePreferenceManager.getUserId(mContext));
                } else {
                    Login.xsLoginByOther(mContext, SharePreferenceManager.getUserId(mContext));
                }

                OpenActivity.getInstance().openHomeActivity(mContext);

            } else {
                OpenActivity.getInstance().openLoginActivity(mContext);
            }
        } else {
            btLogin.setOnClickListener(this);
            btRegister.setOnClickListener(this);
            tvSuiBian.setOnClickListener(this);

            // Unlike the intent branch, this also calls uniportLogin before the account-specific
            // login, then waits 2000 ms so message 0 reads whatever update code the version check
            // has stored by then.
            if (SharePreferenceManager.getAutoLogin(mContext)) {
                Login.uniportLogin(mContext);
                if (SharePreferenceManager.isW3Account(mContext)) {
                    Login.xsLoginByW3(SharePreferenceManager.getUserId(mContext));

                } else {
                    Login.xsLoginByOther(mContext, SharePreferenceManager.getUserId(mContext));

                }

                myHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                // The animations must be loaded before message 1 runs, because the handler starts
                // fadeBack and fadeForward directly.
                initAnimation();
                myHandler.sendEmptyMessageDelayed(1, 1500);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks take effect only when ZUtil.isClickEffect returns true.
        if (ZUtil.isClickEffect()) {
            switch (v.getId()) {
                case R.id.tvSuiBian:
                    // Opens home without an account: the saved user id is emptied, auto-login is
                    // turned off, and login type 6 is stored.
                    SharePreferenceManager.putUserId(mContext, "");
                    SharePreferenceManager.putAutoLogin(mContext, false);
                    SharePreferenceManager.putLoginType(mContext, 6);
                    OpenActivity.getInstance().openHomeActivity(mContext);
                    break;
                case R.id.bt_register_entrance:
                    startActivity(new Intent(mContext, RegisterActivity.class));
                    break;
                case R.id.bt_login_entrance:
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
            }
        }
    }

    /**
     * Sends the saved user id as the only request parameter and keeps the returned handle in
     * feature for the callback.
     */
    private void checkVersion() {
        feature = LoginHttpService.checkVersion(App
                .getContext(), callback, SharePreferenceManager
                .getUserId(mContext));
    }

    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(int featureId) {
            if (feature != null && feature.getId() == featureId) {
                SharePreferenceManager.setVersionUpdateCode(mContext, feature.getData().getUpdate());
                // Only an update value other than "0" publishes the returned APKVersion through
                // App.apkVersion; otherwise it stays null, as set in onViewCreated.
                if (!"0".equals(feature.getData().getUpdate())) {
                    App.apkVersion = feature.getData().getData();
                }
            }
        }

        @Override
        public void onFail(int featureId, String reason, Exception exp) {
            LogUtils.error(reason);
            // On failure the code returns to "0" only when no APKVersion is stored, so an update
            // that was already reported stays in effect.
            if (feature != null && feature.getId() == featureId) {
                if (App.apkVersion == null) {
                    SharePreferenceManager.setVersionUpdateCode(mContext, "0");
                }
            }
        }
    };

    private static final class MyHandler extends Handler {
        private final WeakReference<EntranceFragment> mActivity;

        public MyHandler(EntranceFragment activity) {
            mActivity = new WeakReference<EntranceFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EntranceFragment activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        if (!activity.mContext.isFinishing()) {
                            // The dialog appears only when both the stored update code and
                            // UpdateUtils.isUpgradeAwake allow it; every other case opens home,
                            // unless the activity is finishing.
                            if (SharePreferenceManager.isVersionUpdate(activity.mContext)) {
                                if (UpdateUtils.isUpgradeAwake(activity.mContext)) {
                                    CommonUtil.showUpgradeClientDialog(activity.mContext);
                                } else {
                                    OpenActivity.getInstance().openHomeActivity(activity.mContext);
                                }
                            } else {
                                OpenActivity.getInstance().openHomeActivity(activity.mContext);
                            }
                        }
                        break;
                    case 1:
                        activity.ll_copyright.setVisibility(View.GONE);
                        activity.ll_copyright.startAnimation(activity.fadeBack);
                        activity.ll_registerandlogin.startAnimation(activity.fadeForward);
                        activity.ll_registerandlogin.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    private void initAnimation() {
        fadeForward = AnimationUtils.loadAnimation(mContext, R.anim.fade_forward);
        fadeForward.setStartOffset(300);
        fadeBack = AnimationUtils.loadAnimation(mContext, R.anim.fade_back);
    }
}
