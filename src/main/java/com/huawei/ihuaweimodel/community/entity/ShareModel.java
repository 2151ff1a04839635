/*
 * Plain mutable holder for share details: a title, text, a web address, a platform name, and two
 * further addresses, netUrl and mntUrl. Each field has its own getter and setter with no checks.
 * Unlike ShareDataModel, it is not Serializable, and every field starts as null.
 */
package com.huawei.ihuaweimodel.community.entity;

public class ShareModel {
    private String title;
    private String netUrl;
    private String mntUrl;
    private String text;
    private String platfromName;
    private String webUrl;

    public ShareModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getMntUrl() {
        return mntUrl;
    }

    public void setMntUrl(String mntUrl) {
        this.mntUrl = mntUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPlatfromName() {
        return platfromName;
    }

    public void setPlatfromName(String platfromName) {
        this.platfromName = platfromName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
