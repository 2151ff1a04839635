/*
 * getInstance picks the implementation, and each subclass receives the given Context as mContext
 * for its login, result and logout handling.
 */
package com.huawei.ihuaweibase.common.login;

import android.content.Context;
import android.content.Intent;

import com.huawei.ihuaweibase.common.login.linkedin.LinkedinLoginThird;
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
        // Only 1 selects QQ; any other value, not just 2, yields the LinkedIn login.
        if (type == 1) {
            return new QQLoginThird(context);
        }
        return new LinkedinLoginThird(context);
    }

    public abstract void login(LoginInterface loginInterface);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void loginOut();

}
