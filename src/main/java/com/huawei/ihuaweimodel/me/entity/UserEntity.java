/*
 * Adds two write-only string fields to the profile fields inherited from OtherEntity.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 当前用户资料, 字段同 OtherEntity; 修改时另带 language 和 serviceName
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class UserEntity extends OtherEntity {
    @JsonProperty
    private String language;
    @JsonProperty
    private String serviceName;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
