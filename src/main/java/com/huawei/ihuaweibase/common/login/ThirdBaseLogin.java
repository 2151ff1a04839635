package com.huawei.ihuaweibase.common.login;

import android.content.Context;
import android.content.Intent;

import com.huawei.ihuaweibase.common.login.linkedin.platform.errors.LIDeepLinkError;
import com.huawei.ihuaweibase.common.login.linkedin.platform.internals.LIAppVersion;
import com.huawei.ihuaweibase.common.login.tencent.QQLoginThird;

/**
 * 第三方登录的基类和工厂：1 为QQ，2 为LinkedIn
 */
public abstract class ThirdBaseLogin {

    protected Context mContext;

    public ThirdBaseLogin(Context context) {
        mContext = context;
    }

    public static ThirdBaseLogin getInstance(Context context, int type) {
        if (type == 1) {
            return new QQLoginThird(context);
        }
        return new LinkedinLogin(context);
    }

    public abstract void login(LoginInterface loginInterface);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void loginOut();

    /**
     * LinkedIn 登录要跳转到 LinkedIn 客户端授权；本工程没有 LinkedIn SDK，
     * 未安装可用版本的客户端时即按 SDK 的方式报跳转失败。
     */
    private static class LinkedinLogin extends ThirdBaseLogin {

        LinkedinLogin(Context context) {
            super(context);
        }

        @Override
        public void login(LoginInterface loginInterface) {
            String message = LIAppVersion.isLIAppCurrent(mContext) ? "LinkedIn SDK unavailable"
                    : "LinkedIn app not installed";
            LIDeepLinkError error = new LIDeepLinkError(message);
            loginInterface.onFailed(-1, error);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void loginOut() {
        }
    }
}
