// Stand-in for the MJet platform class com.huawei.mjet.login.multiform.model.MPLoginResult.
package com.huawei.mjet.login.multiform.model;

/**
 * The login servlet's answer: user, code and message.
 */
public class MPLoginResult {
    private final String userName;
    private final String code;
    private final String message;

    public MPLoginResult(String userName, String code, String message) {
        this.userName = userName;
        this.code = code;
        this.message = message;
    }

    public String getUserName() {
        return userName;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
