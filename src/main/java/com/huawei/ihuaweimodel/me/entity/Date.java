/*
 * Holds one registration date, kept as a plain string read from the JSON key RegisterDate rather
 * than parsed. Other keys are ignored, and a null or empty date is omitted when written.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Date implements Serializable {
    @JsonProperty("RegisterDate")
    private String registerdate;

    public String getRegisterdate() {
        return registerdate;
    }

    public void setRegisterdate(String registerdate) {
        this.registerdate = registerdate;
    }
}
