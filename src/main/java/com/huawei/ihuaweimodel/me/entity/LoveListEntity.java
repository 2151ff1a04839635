/*
 * Groups nine option lists for personal-data fields such as blood type, marital status and gender,
 * each a list of LoveEntity under its own JSON key. Unknown keys are skipped when read, and null
 * or empty lists are left out when written.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class LoveListEntity implements Serializable {
    /**
     * Only this key uses upper snake case, BLOOD_TYPE; the rest are capitalised words such as
     * ChildNumber. Each field stays null if its key is missing.
     */
    @JsonProperty("BLOOD_TYPE")
    private List<LoveEntity> bLoodType;

    @JsonProperty("ChildNumber")
    private List<LoveEntity> childNumber;

    /**
     * Country here is a list of LoveEntity, not the login Country class.
     */
    @JsonProperty("Country")
    private List<LoveEntity> country;

    @JsonProperty("MaritalStatus")
    private List<LoveEntity> maritalStatus;

    @JsonProperty("IdentificationType")
    private List<LoveEntity> identificationType;

    @JsonProperty("Nationality")
    private List<LoveEntity> nationality;

    @JsonProperty("Race")
    private List<LoveEntity> race;

    @JsonProperty("Relationship")
    private List<LoveEntity> relationship;

    @JsonProperty("Gender")
    private List<LoveEntity> gender;

    /**
     * getbLoodType and setbLoodType match the field name bLoodType letter for letter, so callers
     * must use these exact names.
     */
    public List<LoveEntity> getbLoodType() {
        return bLoodType;
    }

    public void setbLoodType(List<LoveEntity> bLoodType) {
        this.bLoodType = bLoodType;
    }

    public List<LoveEntity> getChildNumber() {
        return childNumber;
    }

    public void setChildNumber(List<LoveEntity> childNumber) {
        this.childNumber = childNumber;
    }

    public List<LoveEntity> getCountry() {
        return country;
    }

    public void setCountry(List<LoveEntity> country) {
        this.country = country;
    }

    public List<LoveEntity> getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(List<LoveEntity> maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public List<LoveEntity> getIdentificationType() {
        return identificationType;
    }

    public void setIdentificationType(List<LoveEntity> identificationType) {
        this.identificationType = identificationType;
    }

    public List<LoveEntity> getNationality() {
        return nationality;
    }

    public void setNationality(List<LoveEntity> nationality) {
        this.nationality = nationality;
    }

    public List<LoveEntity> getRace() {
        return race;
    }

    public void setRace(List<LoveEntity> race) {
        this.race = race;
    }

    public List<LoveEntity> getRelationship() {
        return relationship;
    }

    public void setRelationship(List<LoveEntity> relationship) {
        this.relationship = relationship;
    }

    public List<LoveEntity> getGender() {
        return gender;
    }

    public void setGender(List<LoveEntity> gender) {
        this.gender = gender;
    }
}
