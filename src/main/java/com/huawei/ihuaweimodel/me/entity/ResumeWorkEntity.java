/*
 * Holds one work-experience entry of a resume. It is mapped to and from JSON with unknown keys
 * ignored and null or empty values omitted, except for the end date. It also carries an in-memory
 * boolean flag that is never written out.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ResumeWorkEntity implements Serializable {
    private String startDate; //起始时间
    @JsonInclude
    private String endDate; //结束时间
    private String employerName; //雇主名称
    private String jobDept; //雇主部门
    private String jobName; //任职，职位
    private String employerAddress; //雇主地址
    private String achievement; //工作成绩
    private String underlingCount; //下属人数
    private String dimissionReason; //离职原因
    private String basePay; //基本月薪
    @JsonIgnore
    private transient boolean isState;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEmployerName() {
        return employerName;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public String getJobDept() {
        return jobDept;
    }

    public void setJobDept(String jobDept) {
        this.jobDept = jobDept;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getEmployerAddress() {
        return employerAddress;
    }

    public void setEmployerAddress(String employerAddress) {
        this.employerAddress = employerAddress;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getUnderlingCount() {
        return underlingCount;
    }

    public void setUnderlingCount(String underlingCount) {
        this.underlingCount = underlingCount;
    }

    public String getDimissionReason() {
        return dimissionReason;
    }

    public void setDimissionReason(String dimissionReason) {
        this.dimissionReason = dimissionReason;
    }

    public String getBasePay() {
        return basePay;
    }

    public void setBasePay(String basePay) {
        this.basePay = basePay;
    }

    /**
     * Reads the flag set by setState; it is false for a new instance.
     */
    public boolean offerState() {
        return isState;
    }

    public void setState(boolean state) {
        isState = state;
    }
}
