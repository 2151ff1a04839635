/*
 * Static login helpers. Regex checks judge account and password shapes. A background request
 * trades the current user for a forum userKey, uid and mask profile, which are written to
 * preferences. A silent re-login to uniportal uses the saved credentials. The login type read from
 * SharePreferenceManager decides two things: 4 means email, and 5 keeps the login library's
 * default URL.
 */
package com.huawei.ihuaweiframe.login.extract;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.Result;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweiframe.app.App;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweiframe.login.request.LoginHttpService;
import com.huawei.ihuaweimodel.login.entity.GetUserKeyEntity;
import com.huawei.ihuaweimodel.login.entity.LoginData;
import com.huawei.ihuaweimodel.login.entity.MaskData;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.ServiceUrl;

import java.util.List;

/**
 * 登录相关的判断，以及启动时用保存的账号在后台重新登录。
 * 登录类型：3 手机号/其他，4 邮箱，5 W3账号，6 游客，11 QQ，12 领英。
 */
public final class Login {

    private Login() {
    }

    /**
     * W3账号：字母开头后接数字，如 z00123456
     */
    public static boolean isW3Style(String userName) {
        // Matches the whole string. Example: "z00123456" (1 letter, 8 digits) passes; "abcd12345"
        // (4 letters) and "z1234" (4 digits) fail.
        return userName != null && userName.matches("[a-zA-Z]{1,3}\\d{5,9}");
    }

    /**
     * 纯数字账号
     */
    public static boolean isNumberAccount(String userName) {
        // An empty string fails, because + needs at least one digit.
        return userName != null && userName.matches("\\d+");
    }

    /**
     * 密码规则：8-16位，且不能全为数字
     */
    public static boolean zCheck(String pwd) {
        // Example: "12345678" fails as all digits, "abc12345" passes, and a 17-character password
        // fails on length.
        return pwd != null && pwd.length() >= 8 && pwd.length() <= 16 && !pwd.matches("[0-9]+");
    }

    /**
     * 上次是否用邮箱登录
     */
    public static boolean isEmailLogin(Context context) {
        return SharePreferenceManager.getLoginType(context) == 4;
    }

    /**
     * W3账号在后台换取论坛的 userKey
     */
    public static void xsLoginByW3(String userId) {
        // Passes null so xsLogin takes the W3 getUserKey request, and uses the application context
        // instead of a caller's context.
        xsLogin(App.getContext(), null);
    }

    /**
     * 非W3账号（手机、邮箱、三方）在后台换取论坛的 userKey
     */
    public static void xsLoginByOther(Context context, String userId) {
        xsLogin(context, userId);
    }

    private static void xsLogin(final Context context, String userId) {
        // A one-element array lets the anonymous callback read the Feature, which is assigned only
        // after the request call below returns.
        final Feature<Result<GetUserKeyEntity>>[] holder = new Feature[1];
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(int featureId) {
                // Nothing is stored if no Feature has been recorded yet, if the id belongs to
                // another feature, or if the payload or its data is null.
                if (holder[0] == null || holder[0].getId() != featureId || holder[0].getData() == null
                        || holder[0].getData().getData() == null) {
                    return;
                }
                GetUserKeyEntity entity = holder[0].getData().getData();
                LoginData loginData = entity.getLoginData();
                if (loginData != null) {
                    // userKey and uid are written only when login data is present. Mask fields are
                    // handled on their own, so either part can be saved without the other.
                    SharedPreferencesUtil.putString(context, "userKey", loginData.getUserKey());
                    SharedPreferencesUtil.putString(context, "uid", loginData.getUid());
                }
                List<MaskData> maskData = entity.getMaskData();
                if (maskData != null && !maskData.isEmpty()) {
                    // Only the first mask entry is saved; an empty or null list leaves the stored
                    // mask values unchanged.
                    SharePreferenceManager.putMaskId(context, maskData.get(0).getMaskId());
                    SharePreferenceManager.putMaskName(context, maskData.get(0).getMaskName());
                    SharePreferenceManager.putFaceurl(context, maskData.get(0).getFaceurl());
                }
            }

            @Override
            public void onFail(int featureId, String reason, Exception exp) {
                // Failures are only logged, so keys stored from an earlier success stay as they
                // were.
                LogUtils.error(reason);
            }
        };
        // A null id selects the W3 request; any id selects the request for other account types.
        if (userId == null) {
            holder[0] = LoginHttpService.getUserKey(context, callback);
        } else {
            holder[0] = LoginHttpService.getUserKeyLoginByOther(context, callback, userId);
        }
    }

    /**
     * 用保存的账号密码在后台重新登录 uniportal；三方登录和没有保存密码的账号不登录
     */
    public static void uniportLogin(Context context) {
        int loginType = SharePreferenceManager.getLoginType(context);
        String password = SharePreferenceManager.getPassword(context);
        // Third-party logins and accounts without a saved password return here without making any
        // request.
        if (SharePreferenceManager.isThirdLogin(context) || TextUtils.isEmpty(password)) {
            return;
        }
        // Email logins sign in with the stored real email address, and all other types with the
        // saved user id.
        String userName = isEmailLogin(context) ? SharePreferenceManager.getTrueEmail(context)
                : SharePreferenceManager.getUserId(context);
        // All three callbacks only log. An upgrade notice or an expired password is not shown to
        // the user.
        MPDealIntranetLogin loginInterface = new MPDealIntranetLogin(context) {
            @Override
            public void loginSuccess(MPLoginResult mpLoginResult) {
                LogUtils.info("uniport login success");
            }

            @Override
            public void upgradeClient(MPLoginResult mpLoginResult) {
                LogUtils.info("uniport login success, upgrade available");
            }

            @Override
            public void passwordExpired(MPLoginResult mpLoginResult) {
                LogUtils.info("uniport login success, password expired");
            }
        };
        MPInternetLoginManager loginManager = new MPInternetLoginManager(context, loginInterface,
                new MPHttpErrorHandler(context));
        MPLoginSetting loginSetting = new MPLoginSetting();
        // Type 5 keeps the setting's default login URL; every other type is sent to LoginServlet
        // under the service proxy.
        if (loginType != 5) {
            loginSetting.setLoginUrl(ServiceUrl.getProxy(context) + "/m/uniportal/service/LoginServlet?");
        }
        // Runs without a progress dialog, so the re-login is invisible to the user.
        loginSetting.setShowProgressDialog(false);
        loginManager.loginOnUIThread(userName, password, loginSetting);
    }
}
