/*
 * Holds the full details of one job posting as bound from JSON, with unknown keys ignored and
 * empty values left out on output. Besides plain field access, it maps a location of "0" to 全球 and
 * shortens publishDate to its day part, with the same steps Change uses for list rows. It also
 * carries nested department and intent lists. toString prints the core text fields for logging.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Detaile implements Serializable {
    private String demand;

    private String jobCode;

    private String location;

    private String jobName;

    private String mainBusiness;

    private String jobShare;

    private String speciaList;

    private String studentAbroadPriority;
    private String publishDate;
    private String isEmployment; //是否已经投递简历
    private String jobIssuanceId; //招聘ID
    private String jobFamilyId;//职务ID
    private String issuanceStartDate;
    private String issuanceEndDate; //招聘结束时间
    private String minDegree; //最小学历
    private String jobKeyWord;//关键词
    private String workYears; //工作年限

    public String getDemand() {
        return demand;
    }

    public String getJobCode() {
        return jobCode;
    }

    /**
     * Maps "0" to 全球 (global) and returns any other value unchanged, null included.
     */
    public String getLocation(Context context) {
        if ("0".equals(location)) {
            return "全球";
        }
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    /**
     * Splitting a date-and-time value on its space gives two parts, and only the first is kept; a
     * value without exactly one space comes back whole. publishDate has to be non-null, because
     * split is called on it directly.
     */
    public String getTime() {
        String date = "";
        String[] array = getPublishDate().split(" ");
        if (array.length == 2) {
            date = array[0];
        } else {
            date = getPublishDate();
        }
        return date;
    }
    public String getPublishDate() {
        return publishDate;
    }

    public String getJobShare() {
        return jobShare;
    }

    public String getSpeciaList() {
        return speciaList;
    }

    public String getIssuanceStartDate() {
        return issuanceStartDate;
    }

    private String deptCode;

    private List<DeptEntity> deptList;


    public String getDeptCode() {
        return deptCode;
    }

    private String jobFamily;

    private String jobSubcategory;

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getMinDegree() {
        return minDegree;
    }


    public String getJobKeyWord() {
        return jobKeyWord;
    }

    public List<DeptEntity> getDeptList() {
        return deptList;
    }

    /**
     * Replaces the whole department list; the getter hands back the same list reference that was
     * stored.
     */
    public void setDeptList(List<DeptEntity> deptList) {
        this.deptList = deptList;
    }


    private String isExistsDept;

    public String getJobIssuanceId() {
        return jobIssuanceId;
    }

    /**
     * Kept as text with a setter, so the value can be changed after parsing without any conversion
     * here.
     */
    public String getIsEmployment() {
        return isEmployment;
    }

    public void setIsEmployment(String isEmployment) {
        this.isEmployment = isEmployment;
    }

    /**
     * Intent entries, each with its own department list and delivery flag, as described in
     * IntentEntity.
     */
    private List<IntentEntity> intent;

    public List<IntentEntity> getIntent() {
        return intent;
    }

    public void setIntent(List<IntentEntity> intent) {
        this.intent = intent;
    }

    public String getJobFamilyId() {
        return jobFamilyId;
    }

    public String getIssuanceEndDate() {
        return issuanceEndDate;
    }

    public void setIssuanceEndDate(String issuanceEndDate) {
        this.issuanceEndDate = issuanceEndDate;
    }

    /**
     * Leaves out the two lists and issuanceEndDate, jobIssuanceId, jobFamilyId, isEmployment,
     * minDegree, jobKeyWord and workYears.
     */
    @Override
    public String toString() {
        return "Detaile{" +
                "demand='" + demand + '\'' +
                ", jobName='" + jobName + '\'' +
                ", location='" + location + '\'' +
                ", jobCode='" + jobCode + '\'' +
                ", publishDate='" + publishDate + '\'' +
                ", jobSubcategory='" + jobSubcategory + '\'' +
                ", mainBusiness='" + mainBusiness + '\'' +
                ", jobShare='" + jobShare + '\'' +
                ", jobFamily='" + jobFamily + '\'' +
                ", speciaList='" + speciaList + '\'' +
                ", issuanceStartDate='" + issuanceStartDate + '\'' +
                ", studentAbroadPriority='" + studentAbroadPriority + '\'' +
                ", deptCode='" + deptCode + '\'' +
                ", isExistsDept='" + isExistsDept + '\'' +
                '}';
    }
}
