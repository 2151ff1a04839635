/*
 * Reply envelope for a photo request: a message code string and a PhotoEntity payload under data,
 * with unknown keys ignored.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PhotoBaseEntity implements Serializable {
    private String messageCode;
    private PhotoEntity data;

    public String getMessageCode() {
        return messageCode;
    }

    /**
     * Null when the reply carries no data key.
     */
    public PhotoEntity getData() {
        return data;
    }
}
