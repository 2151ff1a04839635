/*
 * Carries one display name. The JSON key DisplayNameCn starts with a capital letter, so
 * @JsonProperty maps it onto the lower-case field.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class LoveEntity implements Serializable {
    @JsonProperty("DisplayNameCn")
    private String displayNameCn; //中文显示名

    public String getDisplayNameCn() {
        return displayNameCn;
    }
}
