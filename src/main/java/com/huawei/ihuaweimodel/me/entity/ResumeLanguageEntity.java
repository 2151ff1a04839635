/*
 * Describes one language skill of a resume as read from and written to JSON. The plain fields hold
 * name and level codes, and the Disp fields hold their display text. Each Disp value has a setter
 * plus an offer-prefixed reader instead of a getter. With Jackson's default naming, display values
 * are therefore taken in from JSON but left out when the entity is written.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ResumeLanguageEntity implements Serializable {
    private String languageName; //语言名称
    private String spokenLanguageLevel; //口语水平
    private String calligraphLevel; //书写水平
    private String peruseLevel; //阅读水平
    private String grade; //英语四六级成绩
    private String certificat; //专业证书

    /**
     * Display fields are filled only by their setters; nothing here derives them from the code
     * fields.
     */
    private String languageNameDisp; //语言名称
    private String spokenLanguageLevelDisp; //口语水平
    private String calligraphLevelDisp; //书写水平
    private String peruseLevelDisp; //阅读水平

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getSpokenLanguageLevel() {
        return spokenLanguageLevel;
    }

    public void setSpokenLanguageLevel(String spokenLanguageLevel) {
        this.spokenLanguageLevel = spokenLanguageLevel;
    }

    public String getCalligraphLevel() {
        return calligraphLevel;
    }

    public void setCalligraphLevel(String calligraphLevel) {
        this.calligraphLevel = calligraphLevel;
    }

    public String getPeruseLevel() {
        return peruseLevel;
    }

    public void setPeruseLevel(String peruseLevel) {
        this.peruseLevel = peruseLevel;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCertificat() {
        return certificat;
    }

    public void setCertificat(String certificat) {
        this.certificat = certificat;
    }

    public void setLanguageNameDisp(String languageNameDisp) {
        this.languageNameDisp = languageNameDisp;
    }

    /**
     * Returns the text given to setLanguageNameDisp. It is null when the response carried none,
     * even if languageName is set.
     */
    public String offerLanguageName() {
        return languageNameDisp;
    }

    public void setSpokenLanguageLevelDisp(String spokenLanguageLevelDisp) {
        this.spokenLanguageLevelDisp = spokenLanguageLevelDisp;
    }

    public String offerSpokenLanguageLevel() {
        return spokenLanguageLevelDisp;
    }

    public void setCalligraphLevelDisp(String calligraphLevelDisp) {
        this.calligraphLevelDisp = calligraphLevelDisp;
    }

    /**
     * Returns calligraphLevelDisp, the display text, while getCalligraphLevel returns the code.
     */
    public String offerCallingraphLevel() {
        return calligraphLevelDisp;
    }

    public void setPeruseLevelDisp(String peruseLevelDisp) {
        this.peruseLevelDisp = peruseLevelDisp;
    }

    public String offerPeruseLevel() {
        return peruseLevelDisp;
    }
}
