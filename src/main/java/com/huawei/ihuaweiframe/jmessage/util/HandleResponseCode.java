/*
 * Maps a JMessage status code to a toast. Zero is silent, each listed code shows its own string,
 * and several codes share the user-not-exist or user-exist messages.
 */
package com.huawei.ihuaweiframe.jmessage.util;

import android.content.Context;

import com.huawei.ihuaweibase.utils.ToastUtils;
import com.huawei.ihuaweiframe.R;

/**
 * 把极光IM返回的错误码转成提示
 */
public class HandleResponseCode {

    public static void onHandle(Context context, int status) {
        switch (status) {
            // Zero is success, so nothing is shown.
            case 0:
                break;
            case 871300:
                ToastUtils.showToast(context.getString(R.string.jmessage_code_not_login));
                break;
            case 871301:
                ToastUtils.showToast(context.getString(R.string.jmessage_code_invalid_param));
                break;
            case 871310:
                ToastUtils.showToast(context.getString(R.string.jmessage_code_no_avatar));
                break;
            case 801003:
            case 802002:
            case 898002:
            case 899002:
                ToastUtils.showToast(context.getString(R.string.jmessage_code_user_not_exist));
                break;
            case 801004:
                ToastUtils.showToast(context.getString(R.string.jmessage_code_wrong_password));
                break;
            case 898001:
            case 899001:
                ToastUtils.showToast(context.getString(R.string.jmessage_code_user_exist));
                break;
            default:
                // Any unlisted code shows the generic message with the code filled into its format
                // argument; for example, status 12345 appears in the toast text.
                ToastUtils.showToast(context.getString(R.string.jmessage_code_other, status));
                break;
        }
    }
}
