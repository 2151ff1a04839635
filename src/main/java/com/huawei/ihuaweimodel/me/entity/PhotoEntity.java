/*
 * Holds a photo status and its matching text, bound by the annotations to the JSON keys
 * PhotoStatus and PhotoContent. Without the annotations Jackson would expect photoStatus and
 * photoContent. Since unknown keys are ignored, both values would then be silently dropped.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//照片状态
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PhotoEntity implements Serializable {
    @JsonProperty("PhotoStatus")
    private String photoStatus;//照片状态
    @JsonProperty("PhotoContent")
    private String photoContent;//照片状态对应文本内容

    public String getPhotoStatus() {
        return photoStatus;
    }

    public void setPhotoStatus(String photoStatus) {
        this.photoStatus = photoStatus;
    }

    public String getPhotoContent() {
        return photoContent;
    }

    public void setPhotoContent(String photoContent) {
        this.photoContent = photoContent;
    }
}
