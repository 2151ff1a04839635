/*
 * Holds three edit statuses, for health, personal and photo data, each a string read from a
 * capitalised JSON key. Unknown keys are ignored, and null or empty statuses are left out on
 * write.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class EditStatus implements Serializable {

    /**
     * The annotation ties each field to its JSON key, for example HealthEditStatus to
     * healtheditstatus. A key missing from the input leaves the field null.
     */
    @JsonProperty("HealthEditStatus")
    private String healtheditstatus;
    @JsonProperty("PersonalEditStatus")
    private String personaleditstatus;
    @JsonProperty("PhotoEditStatus")
    private String photoeditstatus;


    public String getPersonaleditstatus() {
        return personaleditstatus;
    }

    public void setPersonaleditstatus(String personaleditstatus) {
        this.personaleditstatus = personaleditstatus;
    }

    public String getPhotoeditstatus() {
        return photoeditstatus;
    }

    public void setPhotoeditstatus(String photoeditstatus) {
        this.photoeditstatus = photoeditstatus;
    }

    public String getHealtheditstatus() {
        return healtheditstatus;
    }

    public void setHealtheditstatus(String healtheditstatus) {
        this.healtheditstatus = healtheditstatus;
    }
}
