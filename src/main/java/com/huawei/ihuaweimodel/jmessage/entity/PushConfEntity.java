/*
 * Conference details nested in a push message, readable by Jackson and, through the @Expose marks,
 * by Gson. Jackson skips unknown keys and leaves empty fields out when writing. Each of the five
 * string fields has a plain setter and a getter that passes a message to LogUtils.error when the
 * value is null or empty. The getter then returns the value anyway, so the log is a trace, not a
 * guard.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.Expose;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PushConfEntity implements Serializable {
    @Expose
    private String confId;
    @Expose
    private String confName;
    @Expose
    private String accountId;
    /**
     * attentedIdList and expiredTime stay raw strings; nothing here splits the list or parses the
     * time.
     */
    @Expose
    private String attentedIdList;
    @Expose
    private String expiredTime;

    /**
     * An empty or null confId is logged and still returned to the caller unchanged.
     */
    public String getConfId() {
        if (TextUtils.isEmpty(confId)) {
            LogUtils.error("confId name is Empty");
        }
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getConfName() {
        if (TextUtils.isEmpty(confName)) {
            LogUtils.error("confName name is Empty");
        }
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getAccountId() {
        if (TextUtils.isEmpty(accountId)) {
            LogUtils.error("accountId name is Empty");
        }
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAttentedIdList() {
        if (TextUtils.isEmpty(attentedIdList)) {
            LogUtils.error("attentedIdList name is Empty");
        }
        return attentedIdList;
    }

    public void setAttentedIdList(String attentedIdList) {
        this.attentedIdList = attentedIdList;
    }

    public String getExpiredTime() {
        if (TextUtils.isEmpty(expiredTime)) {
            LogUtils.error("expiredTime name is Empty");
        }
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }
}
