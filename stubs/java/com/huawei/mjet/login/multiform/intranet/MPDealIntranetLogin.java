// Stand-in for the MJet platform class com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin.
package com.huawei.mjet.login.multiform.intranet;

import android.content.Context;
import android.widget.Toast;

import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.utility.CR;

/**
 * Receives the login outcome on the main thread. The error cases show their message in a toast.
 */
public abstract class MPDealIntranetLogin {
    protected Context mContext;

    public MPDealIntranetLogin(Context context) {
        mContext = context;
    }

    public abstract void loginSuccess(MPLoginResult mpLoginResult);

    public abstract void upgradeClient(MPLoginResult mpLoginResult);

    public abstract void passwordExpired(MPLoginResult mpLoginResult);

    public void dealNameOrPasswordError(MPLoginErrorInfo errorInfo) {
        show(errorInfo.getErrorMsg());
    }

    public void dealOtherError(MPLoginResult mpLoginResult) {
        show(mpLoginResult.getMessage());
    }

    private void show(String msg) {
        if (msg == null || msg.length() == 0) {
            msg = mContext.getString(CR.getStringsId(mContext, "mjet_login_failed"));
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
