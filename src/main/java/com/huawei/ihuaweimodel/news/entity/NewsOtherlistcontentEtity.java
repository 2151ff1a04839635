/*
 * JSON record of one post in a list: its id, title, mask name, creation time, view count and
 * attachment list.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NewsOtherlistcontentEtity implements Serializable {
    private String tid;
    private String title;
    private String maskName;
    private String cTime;
    /**
     * The only field with a setter; it is kept as text.
     */
    private String viewCount;
    /**
     * Null when the JSON has no attach key, and dropped on output when it is null or empty.
     */
    private List<NewsCommentInfoAttachEntity> attach;

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getMaskName() {
        return maskName;
    }

    public String getcTime() {
        return cTime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public List<NewsCommentInfoAttachEntity> getAttach() {
        return attach;
    }
}
