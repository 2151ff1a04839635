/*
 * An interview meeting entry read from JSON: its name, address, interviewee id, start and end
 * times, status code with description, process state and waiting count, all held as strings. The
 * class has only getters, and unknown fields are skipped.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MeJoinMeetEntity implements Serializable {
    private String meetingName;
    private String meetingAddress;
    private String intervieweeId;
    /**
     * Start and end times stay as the received text; nothing here parses them.
     */
    private String startTime;
    private String endTime;
    private String intervieweeStatus; //"6"/"41" 面试结束
    private String intervieweeStatusDesc;
    private String proStatus;
    private String processType; //空为等待中
    /**
     * A count held as a string, so callers parse it when they need a number.
     */
    private String waits; //等待人数

    public String getMeetingName() {
        return meetingName;
    }

    public String getMeetingAddress() {
        return meetingAddress;
    }

    public String getIntervieweeId() {
        return intervieweeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIntervieweeStatus() {
        return intervieweeStatus;
    }

    public String getIntervieweeStatusDesc() {
        return intervieweeStatusDesc;
    }

    public String getProStatus() {
        return proStatus;
    }

    public String getProcessType() {
        return processType;
    }

    public String getWaits() {
        return waits;
    }
}
