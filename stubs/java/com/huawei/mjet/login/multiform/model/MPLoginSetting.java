// Stand-in for the MJet platform class com.huawei.mjet.login.multiform.model.MPLoginSetting.
package com.huawei.mjet.login.multiform.model;

/**
 * Login options: the login address (null: the MJet default) and whether a progress dialog shows.
 */
public class MPLoginSetting {
    private String loginUrl;
    private boolean showProgressDialog = true;

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public boolean isShowProgressDialog() {
        return showProgressDialog;
    }

    public void setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }
}
