/*
 * Holds one user's profile as a flat set of strings bound from JSON by Jackson. Each field has a
 * getter and a setter that store and return the value unchanged. No field is checked or derived,
 * so the class accepts any text for fields such as email, sex or talentPhone.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class OtherEntity implements Serializable {
    /**
     * Serializable, so that its subclass UserEntity can go into an Intent. Unknown keys are ignored, and
     * null or empty strings are left out on write.
     */
    private String userId;
    private String sex;
    private String email;
    private String recruitmentType;
    private String place;
    private String seqId;
    /**
     * Maps the JSON key w3_account onto a camel-case field. Without the annotation the key would
     * become w3Account, and the incoming value would be silently ignored on read.
     */
    @JsonProperty("w3_account")
    private String w3Account;
    private String titleImg;
    private String nickName;
    private String talentPhone;//简历手机
    /**
     * JSON keys come from the accessor names, so personalLable and isFirend keep these exact
     * spellings in JSON. Renaming the getters or setters would change the keys.
     */
    private String personalLable;//个人标签
    private String jobHunterStatus;//求职状态
    /**
     * Kept as a String rather than a boolean, so whatever text the JSON holds is stored as-is.
     */
    private String isFirend;

    public String getUserId() {
        return userId;
    }

    public String getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public String getRecruitmentType() {
        return recruitmentType;
    }

    public String getPlace() {
        return place;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getW3Account() {
        return w3Account;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTalentPhone() {
        return talentPhone;
    }

    public String getPersonalLable() {
        return personalLable;
    }

    public String getJobHunterStatus() {
        return jobHunterStatus;
    }

    public String getIsFirend() {
        return isFirend;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRecruitmentType(String recruitmentType) {
        this.recruitmentType = recruitmentType;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTalentPhone(String talentPhone) {
        this.talentPhone = talentPhone;
    }

    public void setPersonalLable(String personalLable) {
        this.personalLable = personalLable;
    }

    public void setJobHunterStatus(String jobHunterStatus) {
        this.jobHunterStatus = jobHunterStatus;
    }

    public void setIsFirend(String isFirend) {
        this.isFirend = isFirend;
    }
}
