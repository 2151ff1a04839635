/*
 * Holds one step of a process timeline bound from JSON, plus a type that marks the entry as first,
 * middle or last. portalCode, interviewCode, portalName, portalDate and light have a getter but no
 * setter. Jackson fills them through their fields during deserialization, and no shown method sets
 * them afterwards.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MyTimeLineBean implements Serializable {

    // 首个Item样式类型
    public static final int TYPE_HEADER = 1;
    // Normal样式类型
    public static final int TYPE_ITEM = 2;
    // 最后一个Item样式类型
    public static final int TYPE_END = 3;

    /**
     * Expected to hold TYPE_HEADER, TYPE_ITEM or TYPE_END. Nothing here checks the value.
     */
    private int type;

    private String title;

    private String portalCode;

    private String interviewCode;

    /**
     * Fixed rather than computed, so adding or removing fields does not by itself stop earlier
     * serialized instances from being read. Because it is static, it never appears in JSON.
     */
    private static final long serialVersionUID = -1916732950537605684L;
    private String portalName;//流程节点名称
    private String recruitmentType;
    private String light;//流程节点颜色
    private String sort;//顺序
    private String jobId;
    /**
     * Public and without accessors, so Jackson reads and writes it directly under the key
     * description.
     */
    public String description;//note
    private String portalDate;//时间
    private String time;//time
    private String state;//状态


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortalCode() {
        return portalCode;
    }

    public String getInterviewCode() {
        return interviewCode;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getPortalName() {
        return portalName;
    }

    public String getPortalDate() {
        return portalDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRecruitmentType() {
        return recruitmentType;
    }

    public void setRecruitmentType(String recruitmentType) {
        this.recruitmentType = recruitmentType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getLight() {
        return light;
    }

}
