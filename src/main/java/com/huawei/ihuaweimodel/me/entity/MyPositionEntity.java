/*
 * Holds one job posting bound from JSON, with a plain getter and setter for each string field and
 * three derived getters for display. getExperience joins the results of getLocationData and
 * getYear with a single space, so both helpers shape that line. Unknown keys are ignored on read,
 * and null or empty strings are omitted on write.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MyPositionEntity implements Serializable {
    private String jobId;
    private String recruitmentType;//表示招聘类型 校园与社招
    private String jobName;//岗位名称
    private String publishTime;
    private String workPlace;//工作地点
    private String workExperience;//工作经验
    private String issuanceEndDate;//截止时间
    private String degree;//学历
    private String cdate;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getRecruitmentType() {
        return recruitmentType;
    }

    public void setRecruitmentType(String recruitmentType) {
        this.recruitmentType = recruitmentType;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public String getIssuanceEndDate() {
        return issuanceEndDate;
    }

    public void setIssuanceEndDate(String issuanceEndDate) {
        this.issuanceEndDate = issuanceEndDate;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    /**
     * For workPlace "X;Y;Z" and workExperience "2", this gives "X... 2年". With a null workPlace,
     * the result starts with an empty string followed by the space.
     */
    public String getExperience() {
        return getLocationData() + " " + getYear();
    }

    /**
     * Returns an empty string for a null workPlace. When there are more than two places it returns
     * the first place plus an ellipsis; otherwise it returns the raw text.
     */
    public String getLocationData() {
        String strLocation = "";
        if (null != getWorkPlace()) {
            // Shortening needs three or more pieces: "X;Y" stays "X;Y" but "X;Y;Z" becomes "X...".
            // This cut-off is stricter than the one in MyOfferEntity. split drops trailing empty
            // pieces, so "X;Y;" still counts as two.
            String[] str = getWorkPlace().split(";");
            if (str.length > 2) {
                strLocation = str[0] + "...";
            } else {
                strLocation = getWorkPlace();
            }
        }
        return strLocation;
    }

    /**
     * Follows the same rule as MyOfferEntity.getMyYear: a count that is not null, empty, "-1" or
     * "0" gets 年 appended, and anything else gives 经验不限. The null test comes first so that null is
     * not turned into "null年".
     */
    public String getYear() {
        String strYear;
        if (null != getWorkExperience() &&
                !"-1".equals(getWorkExperience()) && !"0".equals(getWorkExperience()) && !"".equals(getWorkExperience())) {
            strYear = getWorkExperience() + "年";
        } else {
            strYear = "经验不限";
        }
        return strYear;
    }

    @Override
    public String toString() {
        return "MyPositionEntity{" +
                "jobId='" + jobId + '\'' +
                ", recruitmentType='" + recruitmentType + '\'' +
                ", jobName='" + jobName + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", workPlace='" + workPlace + '\'' +
                ", workExperience='" + workExperience + '\'' +
                ", issuanceEndDate='" + issuanceEndDate + '\'' +
                ", degree='" + degree + '\'' +
                ", cdate='" + cdate + '\'' +
                '}';
    }
}
