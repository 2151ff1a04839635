/*
 * A reply notice read from JSON whose read flag can be changed locally. Sorting these gives newest
 * first, by the text of cTime.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ReplyMessage implements Serializable, Comparable<ReplyMessage> {
    private String app; //group/forum
    private String faceurl;
    private String maskId;
    private String maskName;
    private String uname;
    private String cTime;
    private Source source;
    /**
     * The JSON key is isReaded while the field is named readed, so the mapping is set by name
     * here.
     */
    @JsonProperty("isReaded")
    private boolean readed; //是否已读

    public String getApp() {
        return app;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getUname() {
        return uname;
    }

    public String getcTime() {
        return cTime;
    }

    public Source getSource() {
        return source;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setIsReaded(boolean isReaded) {
        readed = isReaded;
    }

    /**
     * Plain string order, reversed. For times of equal length, 150 sorts before 120.
     * String.valueOf turns a null time into the text "null", so a null time does not throw.
     */
    @Override
    public int compareTo(ReplyMessage another) {
        // 新的回复排在前面
        return String.valueOf(another.getcTime()).compareTo(String.valueOf(cTime));
    }
}
