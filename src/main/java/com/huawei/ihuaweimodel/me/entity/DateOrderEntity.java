/*
 * Response model for a date selection. The error flag, message code and message text sit beside
 * the onboard type, the selected date, a modify flag and a list of Date entries. Jackson skips
 * unknown keys on read and drops null or empty values on write, so an empty data list is not
 * written.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class DateOrderEntity implements Serializable {
    /**
     * These three use their Java names as JSON keys, unlike the annotated fields below.
     */
    private String errorFlag;
    private String messageCode;
    private String errorMessageInfo;

    /**
     * Each annotation fixes a capitalised JSON key, such as OnboardType, onto a lowercase field.
     * All of these values are strings, the modify flag included, so callers compare them as text.
     */
    @JsonProperty("OnboardType")
    private String onboardtype;
    @JsonProperty("SelectedDate")
    private String selecteddate;
    @JsonProperty("CanModifyFlag")
    private String canmodifyflag;
    /**
     * Each entry carries one RegisterDate; this stays null when the key is absent.
     */
    private List<Date> data;

    public String getErrorFlag() {
        return errorFlag;
    }

    public void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
    }

    public String getOnboardtype() {
        return onboardtype;
    }

    public void setOnboardtype(String onboardtype) {
        this.onboardtype = onboardtype;
    }

    public String getSelecteddate() {
        return selecteddate;
    }

    public void setSelecteddate(String selecteddate) {
        this.selecteddate = selecteddate;
    }

    public String getCanmodifyflag() {
        return canmodifyflag;
    }

    public void setCanmodifyflag(String canmodifyflag) {
        this.canmodifyflag = canmodifyflag;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getErrorMessageInfo() {
        return errorMessageInfo;
    }

    public void setErrorMessageInfo(String errorMessageInfo) {
        this.errorMessageInfo = errorMessageInfo;
    }

    public List<Date> getData() {
        return data;
    }

    public void setData(List<Date> data) {
        this.data = data;
    }
}
