/*
 * Response model carrying the common error flag, message code and message text together with user
 * attributes: a record id, user name, employee id, payroll, training flag, several boolean
 * switches and a numeric time. Jackson ignores unknown keys when reading and drops null or empty
 * strings when writing.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class EmailEntity implements Serializable {
    /**
     * These use their Java names as JSON keys and match the error fields in DateOrderEntity.
     */
    private String errorFlag;
    private String messageCode;
    private String errorMessageInfo;

    /**
     * time has no annotation, so its key is time. As a primitive long, it stays 0 when the key is
     * absent.
     */
    private long time;

    @JsonProperty("RecId")
    private String recid;
    /**
     * The boolean switches map from capitalised keys. A missing key leaves a field false, not
     * null, so an absent value and a false value can't be told apart.
     */
    @JsonProperty("FlowHide")
    private boolean flowhide;
    @JsonProperty("PopupHide")
    private boolean popuphide;
    @JsonProperty("BnChinaPayroll")
    private boolean bnchinapayroll;
    @JsonProperty("BnChinese")
    private boolean bnchinese;
    /**
     * UserName and EmployeeId are stored as they arrive; no format is checked here.
     */
    @JsonProperty("UserName")
    private String username;
    @JsonProperty("EmployeeId")
    private String employeeid;
    /**
     * Payroll is text while BnChinaPayroll is a boolean, and they are separate keys.
     */
    @JsonProperty("Payroll")
    private String  payroll;
    @JsonProperty("TrainingFlag")
    private String trainingflag;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public boolean isBnchinese() {
        return bnchinese;
    }

    public void setBnchinese(boolean bnchinese) {
        this.bnchinese = bnchinese;
    }

    public String getPayroll() {
        return payroll;
    }

    public void setPayroll(String payroll) {
        this.payroll = payroll;
    }

    public boolean isBnchinapayroll() {
        return bnchinapayroll;
    }

    public void setBnchinapayroll(boolean bnchinapayroll) {
        this.bnchinapayroll = bnchinapayroll;
    }

    public String getTrainingFlag() {
        return trainingflag;
    }

    public void setTrainingFlag(String   trainingFlag) {
        this.trainingflag = trainingFlag;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public boolean isPopuphide() {
        return popuphide;
    }

    public void setPopuphide(boolean popuphide) {
        this.popuphide = popuphide;
    }

    public boolean isFlowhide() {
        return flowhide;
    }

    public void setFlowhide(boolean flowhide) {
        this.flowhide = flowhide;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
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
}
