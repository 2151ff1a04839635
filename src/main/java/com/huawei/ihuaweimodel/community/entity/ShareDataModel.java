/*
 * Bundles a title, summary, web address and image address into a serializable value. The value
 * cannot change once built, since the class has getters and no setters.
 */
package com.huawei.ihuaweimodel.community.entity;

import java.io.Serializable;

public class ShareDataModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Fields start as empty strings rather than null, so the no-argument constructor gives getters
     * that never return null; the four-argument constructor overwrites them with whatever it
     * receives, null included.
     */
    private String shareTitle = "";
    private String shareSummary = "";// 默认分享文字。
    private String shareWebUrl = "";//默认分享地址
    private String shareImgUrl = "";
    public ShareDataModel() {

    }

    public ShareDataModel(String shareTitle, String shareSummary, String shareWebUrl, String shareImgUrl) {
        this.shareTitle = shareTitle;
        this.shareSummary = shareSummary;
        this.shareWebUrl = shareWebUrl;
        this.shareImgUrl = shareImgUrl;
    }


    public String getShareTitle() {
        return shareTitle;
    }


    public String getShareSummary() {
        return shareSummary;
    }


    public String getShareWebUrl() {
        return shareWebUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }
}
