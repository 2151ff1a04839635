// Stand-in for the MJet platform class com.huawei.mjet.login.multiform.model.MPLoginErrorInfo.
package com.huawei.mjet.login.multiform.model;

/**
 * A refused login: code and the message to show.
 */
public class MPLoginErrorInfo {
    private final String errorCode;
    private final String errorMsg;

    public MPLoginErrorInfo(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
