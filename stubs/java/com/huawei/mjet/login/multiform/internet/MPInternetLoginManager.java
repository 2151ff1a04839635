// Stand-in for the MJet platform class com.huawei.mjet.login.multiform.internet.MPInternetLoginManager.
package com.huawei.mjet.login.multiform.internet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.request.MPHttpConnectionRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.ServiceUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Password login: posts username and password as a form to the login servlet and dispatches its
 * answer {"code":..., "desc":...} on the main thread: "1" loginSuccess, "2" passwordExpired,
 * "3" upgradeClient, "0" dealNameOrPasswordError, a code of 1000 or more goes to the error handler,
 * anything else dealOtherError. The session cookie of the answer is kept by MPHttpConnectionRequest.
 * No answer goes to the error handler.
 */
public class MPInternetLoginManager {
    private final Context mContext;
    private final MPDealIntranetLogin dealLogin;
    private final IHttpErrorHandler errorHandler;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public MPInternetLoginManager(Context context, MPDealIntranetLogin dealLogin, IHttpErrorHandler errorHandler) {
        mContext = context;
        this.dealLogin = dealLogin;
        this.errorHandler = errorHandler;
    }

    public void loginOnUIThread(final String userName, final String password, MPLoginSetting setting) {
        final String url = setting.getLoginUrl() != null ? setting.getLoginUrl()
                : ServiceUrl.getProxy(mContext) + "/m/uniportal/service/LoginServlet?";
        final ProgressDialog progress = setting.isShowProgressDialog() && mContext instanceof Activity
                ? ProgressDialog.show(mContext, null, mContext.getString(CR.getStringsId(mContext, "mjet_loading")))
                : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new HashMap<String, String>();
                form.put("username", userName);
                form.put("password", password);
                final MPHttpResult result = MPHttpConnectionRequest.requestPost(mContext, url, form, errorHandler, null,
                        0, 1, 15000, 15000);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        if (result != null) {
                            dispatch(userName, result.getJSONResult());
                        }
                    }
                });
            }
        }, "mjet-login").start();
    }

    private void dispatch(String userName, JSONObject json) {
        String code = json == null ? "" : json.optString("code");
        String desc = json == null ? "" : json.optString("desc");
        MPLoginResult result = new MPLoginResult(userName, code, desc);
        MPLoginManager.loginState = "1".equals(code) || "2".equals(code) || "3".equals(code)
                ? MPLoginManager.LoginState.SUCCESS : MPLoginManager.LoginState.FAILED;
        if ("1".equals(code)) {
            dealLogin.loginSuccess(result);
        } else if ("2".equals(code)) {
            dealLogin.passwordExpired(result);
        } else if ("3".equals(code)) {
            dealLogin.upgradeClient(result);
        } else if ("0".equals(code)) {
            dealLogin.dealNameOrPasswordError(new MPLoginErrorInfo(code, desc));
        } else if (code.matches("\\d{4,}") && errorHandler != null) {
            errorHandler.handleErrorCode(Integer.parseInt(code), desc);
        } else {
            dealLogin.dealOtherError(result);
        }
    }
}
