/*
 * Position details nested in a push message: a jobId plus the jobCn and jobEn strings. The class
 * is mapped by Jackson, and by Gson through @Expose. Each getter passes a message to
 * LogUtils.error when its value is null or empty, then returns it unchanged; setters store values
 * without checks.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.Expose;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PushPositionEntity implements Serializable {
    @Expose
    private String jobId;
    @Expose
    private String jobCn;
    @Expose
    private String jobEn;

    public String getJobId() {
        if(TextUtils.isEmpty(jobId)){
            LogUtils.error("jobId name is Empty");
        }
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobCn() {
        if(TextUtils.isEmpty(jobCn)){
            LogUtils.error("jobCn name is Empty");
        }
        return jobCn;
    }

    public void setJobCn(String jobCn) {
        this.jobCn = jobCn;
    }

    public String getJobEn() {
        if(TextUtils.isEmpty(jobEn)){
            LogUtils.error("jobEn name is Empty");
        }
        return jobEn;
    }

    public void setJobEn(String jobEn) {
        this.jobEn = jobEn;
    }
}
