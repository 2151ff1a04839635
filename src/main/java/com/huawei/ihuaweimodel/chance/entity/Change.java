/*
 * Holds one job posting as bound from JSON by Jackson, with unknown keys ignored and empty values
 * left out on output, and turns its raw fields into display strings for a list row.
 * getLocationData shortens text holding several locations. getTime cuts the clock part off the
 * publish date. getYear picks a work-years label. getDept joins department names, and getLogoUrl
 * takes the first department's banner. getYear also reads an int from SharedPreferences under a
 * key built from "recruitsType" and the string saved under "USEID", so its result depends on
 * stored preferences as well as on this object.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Change implements Serializable {
    private String date;

    private String type;

    private String data;

    private String jobIssuanceId;

    private String jobName;

    private String location;

    private String publishDate; //发布时间

    private String portalMailingCount;
    private String studentAbroadPriority; //学生优先级

    private String isHotJob; //是否热门

    private String issuanceStartDate; //招聘开始时间

    private String workYears; //工作年限
    private String minDegree; //最低学历
    private String deptLogoUrl; //部门logo地址

    private String deptName; //部门名称
    private String jobKeyWord; //招聘关键词

    public void setDate(String date) {
        this.date = date;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    //判断是否为全球
    public String getLocation(Context context) {
        if ("0".equals(location)) {
            return "全球";
        }
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getJobIssuanceId() {
        return jobIssuanceId;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getLocation() {
        return location;
    }

    public String getJobName() {
        return jobName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPortalMailingCount() {
        return portalMailingCount;
    }

    public String getStudentAbroadPriority() {
        return studentAbroadPriority;
    }

    public String getIsHotJob() {
        return isHotJob;
    }

    public String getIssuanceStartDate() {
        return issuanceStartDate;
    }

    public String getWorkYears() {
        return workYears;
    }

    public String getMinDegree() {
        return minDegree;
    }

    public String getDeptLogoUrl() {
        return deptLogoUrl;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getJobKeyWord() {
        return jobKeyWord;
    }

    /**
     * Departments the posting belongs to. getDept treats null as no departments, and getLogoUrl
     * treats null or empty that way.
     */
    private List<DeptEntity> deptList;

    public void setPortalMailingCount(String portalMailingCount) {
        this.portalMailingCount = portalMailingCount;
    }

    public void setStudentAbroadPriority(String studentAbroadPriority) {
        this.studentAbroadPriority = studentAbroadPriority;
    }

    public List<DeptEntity> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<DeptEntity> deptList) {
        this.deptList = deptList;
    }

    //拼接部门字符串
    public String getDept() {
        // Joins the department names in deptList with "/", skipping names that are null, empty or
        // the literal text "null". For names A, "" and B the result is "A/B", and a null list
        // gives an empty string.
        String strDept = "";
        if (deptList != null) {
            for (int i = 0; i < deptList.size(); i++) {
                if (!TextUtils.isEmpty(deptList.get(i).getDeptName()) && !"null".equals(deptList.get(i).getDeptName())) {
                    // The separator goes in only after something has been added, so the result
                    // never starts with a slash or holds two in a row.
                    if (!strDept.isEmpty()) {
                        strDept += "/";
                    }
                    strDept += deptList.get(i).getDeptName();
                }

            }
        }

        return strDept;
    }

    /**
     * @return 地点
     */
    public String getLocationData(Context context) {
        // Several locations arrive separated by ";". "Shenzhen;Beijing" gives "Shenzhen...", a
        // single "Shenzhen" stays as it is, and a null location yields an empty string.
        String strLocation = "";
        if (getLocation(context) != null) {
            String[] str = getLocation(context).split(";");
            if (str.length >= 2) {
                strLocation = str[0] + "...";
            } else {
                strLocation = getLocation(context);
            }
        }

        return strLocation;
    }

    /**
     * When publishDate splits on a space into exactly two parts, such as a day and a time, only
     * the day part is kept; any other shape is returned whole. publishDate has to be non-null
     * here, because split is called on it without a check.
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

    public String getYear(Context context) {
        String year;

        // Null, empty, "-1" and "0" all mean no stated work years. In that case a stored
        // recruitsType of 0, which is also the default when nothing is stored, gives 应届生 (fresh
        // graduates), and any other value gives 经验不限 (no experience limit). Otherwise 年 is
        // appended, so "3" becomes "3年".
        if (getWorkYears()==null||"-1".equals(getWorkYears()) || "0".equals(getWorkYears()) || "".equals(getWorkYears())) {
            if(SharedPreferencesUtil.getInt(context,"recruitsType"+ SharedPreferencesUtil.getString(context,"USEID"),0)==0){
                year="应届生";
            }else{
                year="经验不限";
            }
        } else {
            year = getWorkYears() + "年";
        }
        return year;
    }

    public String getLogoUrl() {
        String logUrl = "";
        // Only the first department's banner is used. A null or empty deptList gives an empty
        // string, while a first department without a banner yields null.
        if (deptList != null && !deptList.isEmpty()) {
            logUrl = deptList.get(0).getBanner();
        }
        return logUrl;
    }
}
