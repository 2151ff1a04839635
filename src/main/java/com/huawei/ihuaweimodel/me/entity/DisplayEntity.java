/*
 * A response made of a message code and a flat data map from string keys to string values. Unknown
 * JSON fields are skipped and there are no setters.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class DisplayEntity implements Serializable {
    private String messageCode; //"SUCCESS"
    private Map<String, String> data;

    public String getMessageCode() {
        return messageCode;
    }

    public Map<String, String> getData() {
        return data;
    }
}
