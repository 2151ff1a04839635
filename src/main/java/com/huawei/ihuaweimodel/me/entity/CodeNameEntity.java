/*
 * Adds an id with a getter and setter to what CityEntity already holds, and keeps the same JSON
 * rules: unknown fields are skipped and empty values are left out when writing.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ihuaweimodel.chance.entity.CityEntity;

/**
 * 代码/名称 (国家、省、城市、语言、国籍). code、name 同 CityEntity, 另有 id
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CodeNameEntity extends CityEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
