// Stand-in for the MJet platform class com.huawei.mjet.utility.MPUtils (the platform can't be had).
package com.huawei.mjet.utility;

import android.app.Activity;
import android.content.Context;

import com.huawei.mjet.login.multiform.MPLoginManager;

public final class MPUtils {
    private MPUtils() {
    }

    /**
     * 上下文可用：非空，且若是Activity则未在结束
     */
    public static boolean checkContextIsValid(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /**
     * 注销MJet会话
     */
    public static void logout(Context context) {
        Commons.clearCookies(context);
        MPLoginManager.loginState = MPLoginManager.LoginState.NONE;
    }
}
