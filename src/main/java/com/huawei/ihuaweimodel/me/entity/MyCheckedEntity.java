/*
 * Read-only JSON record of a company, a description and a time, all strings; unknown JSON keys are
 * skipped, and null or empty fields are left out when it is written.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MyCheckedEntity implements Serializable {
    private String company;
    private String describe;
    private String time;

    public String getCompany() {
        return company;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTime() {
        return time;
    }
}
