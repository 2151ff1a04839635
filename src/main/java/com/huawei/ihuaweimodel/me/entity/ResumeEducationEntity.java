/*
 * Holds one education entry of a resume, exchanged as JSON through Jackson. Some coded values come
 * with a second string: the Id fields pair with a plain name field, and the Disp fields hold
 * display text for the country, qualification and degree codes. The display values are read
 * through offer-prefixed methods rather than getters. Under Jackson's default get/is naming they
 * are therefore filled from JSON but not written back out.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ResumeEducationEntity implements Serializable {
    private String educationStartDate; //起始时间
    private String educationEndDate; //终止时间
    private String countryOfSchool; //所在国家/地区
    /**
     * Each Id field here, and those for the courtyard and major, keeps a code, and its unsuffixed
     * twin keeps the text. Both travel as separate JSON keys, and nothing in this class keeps them
     * in step.
     */
    private String establishmentId; //学校性质
    private String establishment; //学校性质
    private String graduationCourtyardId; //毕业学院
    private String graduationCourtyard; //毕业学院
    private String firstMajorId; //第一主修专业
    private String firstMajor; //第一主修专业
    private String qualification; //学历
    private String degree; //学位
    private String teacherName; //导师姓名

    /**
     * Display text for countryOfSchool; it is set from JSON and read only through offerCountry.
     */
    private String countryOfSchoolDisp; //所在国家/地区
    private String qualificationDisp; //学历
    private String degreeDisp; //学位

    public String getEducationStartDate() {
        return educationStartDate;
    }

    public void setEducationStartDate(String educationStartDate) {
        this.educationStartDate = educationStartDate;
    }

    public String getEducationEndDate() {
        return educationEndDate;
    }

    public void setEducationEndDate(String educationEndDate) {
        this.educationEndDate = educationEndDate;
    }

    public String getCountryOfSchool() {
        return countryOfSchool;
    }

    public void setCountryOfSchool(String countryOfSchool) {
        this.countryOfSchool = countryOfSchool;
    }

    public String getEstablishmentId() {
        return establishmentId;
    }

    public void setEstablishmentId(String establishmentId) {
        this.establishmentId = establishmentId;
    }

    public String getEstablishment() {
        return establishment;
    }

    public void setEstablishment(String establishment) {
        this.establishment = establishment;
    }

    public String getGraduationCourtyardId() {
        return graduationCourtyardId;
    }

    public void setGraduationCourtyardId(String graduationCourtyardId) {
        this.graduationCourtyardId = graduationCourtyardId;
    }

    public String getGraduationCourtyard() {
        return graduationCourtyard;
    }

    public void setGraduationCourtyard(String graduationCourtyard) {
        this.graduationCourtyard = graduationCourtyard;
    }

    public String getFirstMajorId() {
        return firstMajorId;
    }

    public void setFirstMajorId(String firstMajorId) {
        this.firstMajorId = firstMajorId;
    }

    public String getFirstMajor() {
        return firstMajor;
    }

    public void setFirstMajor(String firstMajor) {
        this.firstMajor = firstMajor;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Returns the display text, not the countryOfSchool code. Its offer prefix keeps Jackson's
     * default naming from treating it as a getter.
     */
    public String offerCountry() {
        return countryOfSchoolDisp;
    }

    /**
     * The setter's name does not match countryOfSchoolDisp, so this annotation is what binds it to
     * that JSON key. Without it the key would match no property and, with ignoreUnknown, would be
     * dropped silently.
     */
    @JsonProperty("countryOfSchoolDisp")
    public void setCountryOSchoolDisp(String countryOfSchoolDisp) {
        this.countryOfSchoolDisp = countryOfSchoolDisp;
    }

    public void setQualificationDisp(String qualificationDisp) {
        this.qualificationDisp = qualificationDisp;
    }

    public String offerQualification() {
        return qualificationDisp;
    }

    public void setDegreeDisp(String degreeDisp) {
        this.degreeDisp = degreeDisp;
    }

    public String offerDegree() {
        return degreeDisp;
    }
}
