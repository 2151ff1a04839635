/*
 * Carries a uid and a user key. Unknown JSON keys are ignored on reading, and null or empty values
 * are omitted on writing. userKey has a getter but no setter.
 */
package com.huawei.ihuaweimodel.login.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class LoginData implements Serializable {
    private String uid;
    private String userKey;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserKey() {
        return userKey;
    }
}
