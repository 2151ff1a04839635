/*
 * A message payload made of a type code and a PushDataEntity body, read from JSON with unknown
 * fields skipped; the class has no setters.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ihuaweimodel.me.entity.PushDataEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MessageContentEntity implements Serializable {
    private String type; //"0" 为普通内容
    private PushDataEntity data;

    public String getType() {
        return type;
    }

    public PushDataEntity getData() {
        return data;
    }
}
