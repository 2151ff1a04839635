/*
 * Holds a single userId read from JSON; any other fields are skipped.
 */
package com.huawei.ihuaweimodel.chance.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class UserIdEntity implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
