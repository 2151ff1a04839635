/*
 * Has no setters, so the three profile strings stay as constructed; each may be empty or null
 * exactly as passed in.
 */
package com.huawei.ihuaweibase.common.login.linkedin.platform;

/**
 * LinkedIn 登录得到的用户资料
 */
public class LinkedinLoginEntity {
    private String firstName;
    private String lastName;
    private String pictureUrl;

    public LinkedinLoginEntity(String firstName, String lastName, String pictureUrl) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.pictureUrl = pictureUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
