// Stand-in for the MJet platform class com.huawei.mjet.request.error.MPErrorMsgEnum.
package com.huawei.mjet.request.error;

import android.content.Context;

import com.huawei.mjet.utility.CR;

/**
 * Error kinds with their code and the name of their message string.
 */
public enum MPErrorMsgEnum {
    NO_NETWORK(1001, "mjet_login_no_network"),
    SERVER_EXCEPTION(1002, "mjet_request_data_error"),
    FAILED_CHECK_FILE_MD5(1003, "mjet_client_download_failed");

    private final int code;
    private final String stringName;

    MPErrorMsgEnum(int code, String stringName) {
        this.code = code;
        this.stringName = stringName;
    }

    public int getCode() {
        return code;
    }

    public static String getErrorMsg(Context context, MPErrorMsgEnum error) {
        return context.getString(CR.getStringsId(context, error.stringName));
    }
}
