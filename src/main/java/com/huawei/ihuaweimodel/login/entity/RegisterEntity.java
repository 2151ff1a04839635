/*
 * A registration reply from JSON: a status code, a message and the new uid. Unknown fields are
 * skipped and the class has only getters.
 */
package com.huawei.ihuaweimodel.login.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class RegisterEntity implements Serializable {
    private String ackCode; //"1" 成功, "0" 失败
    private String message;
    private String uid;

    public String getAckCode() {
        return ackCode;
    }

    public String getMessage() {
        return message;
    }

    public String getUid() {
        return uid;
    }
}
