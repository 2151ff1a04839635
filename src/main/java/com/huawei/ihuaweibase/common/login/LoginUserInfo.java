/*
 * Profile holder: the login type is fixed by the constructor, and the other fields stay null until
 * the login code fills them through setters.
 */
package com.huawei.ihuaweibase.common.login;

/**
 * 第三方登录得到的用户资料
 */
public class LoginUserInfo {
    /** 登录方式，1 为QQ */
    private int loginType;
    /**
     * Third-party account id; null until setOpenId is called.
     */
    private String openId;
    private String userName;
    private String headUrl;
    private String gender;

    public LoginUserInfo(int loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
