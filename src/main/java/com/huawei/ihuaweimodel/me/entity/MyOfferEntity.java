/*
 * Holds one job-offer record that Jackson reads from and writes to JSON. Each string field has a
 * plain getter and setter, and three more getters build display text. getTvAddress joins the
 * output of getmLocationData and getMyYear with the degree, so a change to either helper also
 * changes that combined line. Unknown JSON keys are dropped on read, and null or empty strings are
 * left out on write. The class is Serializable, but the transient edit flag is not carried through
 * Java serialization.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//录用条件数据模型
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MyOfferEntity implements Serializable {

    private String recruitmentType;//表示招聘类型 校园与社招
    private String jobId;//表示手机客户端传给EndCode的岗位ID
    private String intervieweeId;//intervieweeId
    private String jobName;//岗位名称
    private String mailingId;
    private String jobIntent;
    private String publishTime;
    private String workPlace;//工作地点
    private String workExperience;//工作经验
    private String degree;//学历
    private String employmentStatus;//工作状态
    private String issuanceEndDate;//下发截止时间
    private String issuanceStartDate;//下发开始时间
    /**
     * Kept as a String rather than a boolean, so whatever text the JSON holds is stored unchanged.
     */
    private String isRecommend;
    private String company;//公司
    private String address;//地址
    private String state;//状态
    private String time;//时间
    private String intervieweeStatus;
    private String pri;
    private String deptIntentName;
    private String deptIntent;
    private String jobIntentId;
    private String employmentDate;
    private String jobRequirementId;

    /**
     * The annotation binds the JSON key isEdit to this field. Because the field is transient, Java
     * serialization skips it, and after a round trip it reads back as false.
     */
    @JsonProperty("isEdit")
    private transient boolean edit;

    public String getEmploymentDate() {
        return employmentDate;
    }

    public void setEmploymentDate(String employmentDate) {
        this.employmentDate = employmentDate;
    }

    public String getDeptIntent() {
        return deptIntent;
    }

    public void setDeptIntent(String deptIntent) {
        this.deptIntent = deptIntent;
    }

    public String getDeptIntentName() {
        return deptIntentName;
    }

    public void setDeptIntentName(String deptIntentName) {
        this.deptIntentName = deptIntentName;
    }

    public String getPri() {
        return pri;
    }

    public void setPri(String pri) {
        this.pri = pri;
    }

    public String getJobIntentId() {
        return jobIntentId;
    }

    public void setJobIntentId(String jobIntentId) {
        this.jobIntentId = jobIntentId;
    }

    public String getJobIntent() {
        return jobIntent;
    }

    public void setJobIntent(String jobIntent) {
        this.jobIntent = jobIntent;
    }

    public String getJobRequirementId() {
        return jobRequirementId;
    }

    public void setJobRequirementId(String jobRequirementId) {
        this.jobRequirementId = jobRequirementId;
    }

    public String getIntervieweeStatus() {
        return intervieweeStatus;
    }

    public void setIntervieweeStatus(String intervieweeStatus) {
        this.intervieweeStatus = intervieweeStatus;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getRecruitmentType() {
        return recruitmentType;
    }

    public void setRecruitmentType(String recruitmentType) {
        this.recruitmentType = recruitmentType;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }


    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(String employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public String getIssuanceEndDate() {
        return issuanceEndDate;
    }

    public void setIssuanceEndDate(String issuanceEndDate) {
        this.issuanceEndDate = issuanceEndDate;
    }

    public String getIssuanceStartDate() {
        return issuanceStartDate;
    }

    public void setIssuanceStartDate(String issuanceStartDate) {
        this.issuanceStartDate = issuanceStartDate;
    }

    public String getMailingId() {
        return mailingId;
    }

    public void setMailingId(String mailingId) {
        this.mailingId = mailingId;
    }

    public String getIntervieweeId() {
        return intervieweeId;
    }

    public void setIntervieweeId(String intervieweeId) {
        this.intervieweeId = intervieweeId;
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * Named setIsEdit rather than setEdit, so the setter's property name matches the isEdit key
     * given to the field.
     */
    public void setIsEdit(boolean isEdit) {
        this.edit = isEdit;
    }

    /**
     * @return 拼接地址
     */
    public String getTvAddress() {
        // The three parts are separated by two spaces each. For workPlace "X;Y", workExperience
        // "3" and degree "D", the result is "X...  3年  D".
        return getmLocationData() + "  " + getMyYear() + "  " + degree;
    }

    /**
     * Shortens a workPlace that lists several places to its first entry plus an ellipsis. A null
     * workPlace gives an empty string, and a single place is returned unchanged.
     */
    public String getmLocationData() {
        String strMlocation = "";
        if (null != getWorkPlace()) {
            // String.split drops trailing empty pieces, so "X;" gives one piece and is returned
            // whole, while "X;Y" gives two pieces and becomes "X...". Two pieces are enough here,
            // whereas MyPositionEntity needs more than two.
            String[] str = getWorkPlace().split(";");
            if (str.length >= 2) {
                strMlocation = str[0] + "...";
            } else {
                strMlocation = getWorkPlace();
            }
        }
        return strMlocation;
    }

    /**
     * Turns workExperience into a years label: "3" becomes "3年". Null, empty, "-1" and "0" all
     * give the fixed text 经验不限.
     */
    public String getMyYear() {
        String strMyear;
        // The null test has to stay. The equals calls are made on the constants, so null would
        // pass all three checks and be turned into "null年".
        if (null != getWorkExperience() &&
                !"-1".equals(getWorkExperience()) && !"0".equals(getWorkExperience()) && !"".equals(getWorkExperience())) {
            strMyear = getWorkExperience() + "年";
        } else {
            strMyear = "经验不限";
        }
        return strMyear;
    }

}
