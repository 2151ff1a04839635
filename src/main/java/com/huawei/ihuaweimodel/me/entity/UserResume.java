/*
 * Models a whole resume, exchanged as JSON by Jackson. It holds the applicant's personal data,
 * job-site preferences and contact details, plus lists of work, education and language entries.
 * Coded values sit beside Disp display values that are settable from JSON and read through
 * offer-prefixed methods, as in the entry classes. equals and hashCode compare every field through
 * one shared array. deepClone makes an independent copy of the whole object graph by a Java
 * serialization round trip.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class UserResume implements Serializable, Cloneable {
    private String userId;
    private Long resumeId;
    /**
     * The annotation makes the JSON key w3_account. The getw3Account and setw3Account pair derive
     * the same implicit name as the field, so they use that key too.
     */
    @JsonProperty("w3_account")
    private String w3Account;
    private String name;
    private String language;
    private String resumeType;
    private String serviceName;
    private String action;
    private String photoAttachmentId;
    private String photoAttachmentType;
    private String acceptabilityWorkSite;//可接受工作地1、2对应值

    private String nationality;//国籍 校招
    private String birthDate;//出生日期

    private String maritalStatus;//婚姻状况 校招

    private String isFamilyHuawei;//家属 校招

    /**
     * Display text paired with acceptabilityWorkSite. Like every Disp field here, it is set by its
     * setter and read only through an offer method.
     */
    private String acceptabilityWorkSiteDisp;//可接受工作地1、2对应显示值

    /**
     * Coded value; isChangeWorkSiteDisp below holds its display text, read through
     * offerIsChangeWorkSiteDisp.
     */
    private String isChangeWorkSite;//服从调剂
    private String isChangeWorkSiteDisp;//服从调剂 显示值

    private String intentionPlace;//工作地点
    private String intentionPlaceOne;//第一意向地点
    private String intentionPlaceOneDisp;//第一意向地点显示值
    private String intentionPlaceTwo;//第二意向地点
    private String intentionPlaceTwoDisp;//第二意向地点显示值
    private String telephoneTitle;
    private String mobilePhone;
    private String email;
    private String indentifiedType;//社招证件类型
    private String indentifiedId;//社招证件号
    private String title;//社招头衔
    private String titleDisp;//社招头衔显示值
    private String country;
    private String city;
    private String countryDisp;
    private String nationalityDisp;//国籍 校招 显示值
    private String workYears;//工作年限
    private String highestDegree;//最高学历
    private String highestDegreeDisp;//最高学历 校招 显示值
    /**
     * The three lists start empty, so a new or partly filled resume returns non-null lists until a
     * setter is given null. Under NON_EMPTY an empty list is left out of the JSON. The work list's
     * field name differs from its accessors, so its JSON key comes from getEmployerVOs and
     * setEmployerVOs.
     */
    private List<ResumeWorkEntity> employerExPandVOs = new ArrayList<ResumeWorkEntity>();
    private List<ResumeEducationEntity> eduVOs = new ArrayList<ResumeEducationEntity>();
    private List<ResumeLanguageEntity> languageVOs = new ArrayList<ResumeLanguageEntity>();

    private String state; //简历暂存标志

    public String getIsFamilyHuawei() {
        return isFamilyHuawei;
    }

    public void setIsFamilyHuawei(String isFamilyHuawei) {
        this.isFamilyHuawei = isFamilyHuawei;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setNationalityDisp(String nationalityDisp) {
        this.nationalityDisp = nationalityDisp;
    }

    /**
     * Returns nationalityDisp, the display value, not the nationality code.
     */
    public String offernationalityDisp() {
        return nationalityDisp;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPhotoAttachmentId() {
        return photoAttachmentId;
    }

    public void setPhotoAttachmentId(String photoAttachmentId) {
        this.photoAttachmentId = photoAttachmentId;
    }

    public String getPhotoAttachmentType() {
        return photoAttachmentType;
    }

    public void setPhotoAttachmentType(String photoAttachmentType) {
        this.photoAttachmentType = photoAttachmentType;
    }

    public String offerIntentionPlaceOneDisp() {
        return intentionPlaceOneDisp;
    }

    public void setIntentionPlaceOneDisp(String intentionPlaceOneDisp) {
        this.intentionPlaceOneDisp = intentionPlaceOneDisp;
    }

    public String offerIntentionPlaceTwoDisp() {
        return intentionPlaceTwoDisp;
    }

    public void setIntentionPlaceTwoDisp(String intentionPlaceTwoDisp) {
        this.intentionPlaceTwoDisp = intentionPlaceTwoDisp;
    }

    public String offerAcceptabilityWorkSiteDisp() {
        return acceptabilityWorkSiteDisp;
    }

    public void setAcceptabilityWorkSiteDisp(String acceptabilityWorkSiteDisp) {
        this.acceptabilityWorkSiteDisp = acceptabilityWorkSiteDisp;
    }

    public String offerIsChangeWorkSiteDisp() {
        return isChangeWorkSiteDisp;
    }

    public void setIsChangeWorkSiteDisp(String isChangeWorkSiteDisp) {
        this.isChangeWorkSiteDisp = isChangeWorkSiteDisp;
    }

    public String getIsChangeWorkSite() {
        return isChangeWorkSite;
    }

    public void setIsChangeWorkSite(String isChangeWorkSite) {
        this.isChangeWorkSite = isChangeWorkSite;
    }

    public String getAcceptabilityWorkSite() {
        return acceptabilityWorkSite;
    }

    public void setAcceptabilityWorkSite(String acceptabilityWorkSite) {
        this.acceptabilityWorkSite = acceptabilityWorkSite;
    }

    public String getIntentionPlaceTwo() {
        return intentionPlaceTwo;
    }

    public void setIntentionPlaceTwo(String intentionPlaceTwo) {
        this.intentionPlaceTwo = intentionPlaceTwo;
    }

    public String getIntentionPlaceOne() {
        return intentionPlaceOne;
    }

    public void setIntentionPlaceOne(String intentionPlaceOne) {
        this.intentionPlaceOne = intentionPlaceOne;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * resumeId is a Long, so it stays null until set and compares by value in equals.
     */
    public Long getResumeId() {
        return resumeId;
    }

    public String getIntentionPlace() {
        return intentionPlace;
    }

    /**
     * Prints only part of the fields. The user id, resume id, account, service, action, photo,
     * birth date, marital, family, nationality, work-site and intention-place-one/two values are
     * left out. Contact and identity values are included, and the work list is labelled
     * employerVOs.
     */
    @Override
    public String toString() {
        return "UserResume{" +
                "name='" + name + '\'' +
                ", language='" + language + '\'' +
                ", resumeType='" + resumeType + '\'' +
                ", intentionPlace='" + intentionPlace + '\'' +
                ", telephoneTitle='" + telephoneTitle + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", email='" + email + '\'' +
                ", indentifiedType='" + indentifiedType + '\'' +
                ", indentifiedId='" + indentifiedId + '\'' +
                ", title='" + title + '\'' +
                ", titleDisp='" + titleDisp + '\'' +
                ", country='" + country + '\'' +
                ", state='" + state + '\'' +
                ", city='" + city + '\'' +
                ", countryDisp='" + countryDisp + '\'' +
                ", workYears='" + workYears + '\'' +
                ", highestDegree='" + highestDegree + '\'' +
                ", highestDegreeDisp='" + highestDegreeDisp + '\'' +
                ", employerVOs=" + employerExPandVOs +
                ", eduVOs=" + eduVOs +
                ", languageVOs=" + languageVOs +
                '}';
    }

    public void setIntentionPlace(String intentionPlace) {
        this.intentionPlace = intentionPlace;
    }

    public void setResumeId(Long resumeId) {
        this.resumeId = resumeId;
    }

    public void setw3Account(String w3Account) {
        this.w3Account = w3Account;
    }

    public String getw3Account() {
        return w3Account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getResumeType() {
        return resumeType;
    }

    public void setResumeType(String resumeType) {
        this.resumeType = resumeType;
    }

    public String getTelephoneTitle() {
        return telephoneTitle;
    }

    public void setTelephoneTitle(String telephoneTitle) {
        this.telephoneTitle = telephoneTitle;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIndentifiedType() {
        return indentifiedType;
    }

    public void setIndentifiedType(String indentifiedType) {
        this.indentifiedType = indentifiedType;
    }

    public String getIndentifiedId() {
        return indentifiedId;
    }

    public void setIndentifiedId(String indentifiedId) {
        this.indentifiedId = indentifiedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    /**
     * Sets this resume's own state string, separate from the boolean flag on ResumeWorkEntity
     * entries.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public String getHighestDegree() {
        return highestDegree;
    }

    public void setHighestDegree(String highestDegree) {
        this.highestDegree = highestDegree;
    }

    /**
     * Returns the stored list itself, so entries a caller adds change this resume and its hash
     * code.
     */
    public List<ResumeWorkEntity> getEmployerVOs() {
        return employerExPandVOs;
    }

    /**
     * Stores the given list itself. Passing null replaces the default empty list, and
     * getEmployerVOs then returns null.
     */
    public void setEmployerVOs(List<ResumeWorkEntity> employerExPandVOs) {
        this.employerExPandVOs = employerExPandVOs;
    }

    public List<ResumeEducationEntity> getEduVOs() {
        return eduVOs;
    }

    public void setEduVOs(List<ResumeEducationEntity> eduVOs) {
        this.eduVOs = eduVOs;
    }

    public List<ResumeLanguageEntity> getLanguageVOs() {
        return languageVOs;
    }

    public void setLanguageVOs(List<ResumeLanguageEntity> languageVOs) {
        this.languageVOs = languageVOs;
    }

    public void setCountryDisp(String countryDisp) {
        this.countryDisp = countryDisp;
    }

    /**
     * Copies the resume by writing it, and everything it reaches, to an in-memory Java
     * serialization stream and reading that back. The lists and their entries in the copy are new
     * objects, not shared ones. Every reachable object must be serializable. The default ArrayList
     * lists and the entry classes are, but a non-serializable list passed to a setter makes
     * writeObject throw NotSerializableException, an IOException. The result is an Object that
     * must be cast to UserResume. Transient fields, such as ResumeWorkEntity's flag, come back
     * false.
     */
    public Object deepClone() throws IOException, ClassNotFoundException {
        // 将对象写到流里
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream ooS = new ObjectOutputStream(bos);
        ooS.writeObject(this);
        // 从流里读出来
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }

    /**
     * Returns countryDisp, the display value for country, not the country code.
     */
    public String offerPlace() {
        return countryDisp;
    }

    public void setHighestDegreeDisp(String highestDegreeDisp) {
        this.highestDegreeDisp = highestDegreeDisp;
    }

    public String offerHighestDegree() {
        return highestDegreeDisp;
    }

    public void setTitleDisp(String titleDisp) {
        this.titleDisp = titleDisp;
    }

    public String offerTitle() {
        return titleDisp;
    }

    /**
     * Two resumes are equal when they are the same object, or when they are of exactly the same
     * class and every fields() entry matches through Arrays.equals. A subclass instance never
     * equals a UserResume. Lists compare element by element with each entry's equals, which the
     * entity classes here inherit from Object. So a deepClone copy with any non-empty list is not
     * equal to its source, while one whose lists are all empty is.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (null != o) {
            if (this == o) {
                result = true;
            } else if ((this.getClass() == o.getClass()) && Arrays.equals(fields(), ((UserResume) o).fields())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Built from the same array as equals, so equal resumes hash alike. The hash changes with any
     * field or list content, so a resume should not be changed while it is a key in a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(fields());
    }

    /**
     * Collects every field for equals and hashCode; a field added to the class but not to this
     * array is ignored by both.
     */
    private Object[] fields() {
        return new Object[] {userId, resumeId, w3Account, name, language, resumeType, serviceName, action,
                photoAttachmentId, photoAttachmentType, acceptabilityWorkSite, nationality, birthDate,
                maritalStatus, isFamilyHuawei, acceptabilityWorkSiteDisp, isChangeWorkSite, isChangeWorkSiteDisp,
                intentionPlace, intentionPlaceOne, intentionPlaceOneDisp, intentionPlaceTwo, intentionPlaceTwoDisp,
                telephoneTitle, mobilePhone, email, indentifiedType, indentifiedId, title, titleDisp, country,
                city, countryDisp, nationalityDisp, workYears, highestDegree, highestDegreeDisp,
                employerExPandVOs, eduVOs, languageVOs, state};
    }
}
