/*
 * Describes one mask entry by name, id, status and face image URL; GetUserKeyEntity holds a list
 * of these. Unknown JSON keys are skipped when read, and null or empty fields are dropped when
 * written.
 */
package com.huawei.ihuaweimodel.login.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MaskData implements Serializable{
    private String maskName;

    private String maskId;

    private String status;

    /**
     * faceurl has a getter but no setter in this class.
     */
    private String faceurl;  //头像

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFaceurl() {
        return faceurl;
    }
}
