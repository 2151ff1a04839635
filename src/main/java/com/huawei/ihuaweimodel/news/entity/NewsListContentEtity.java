/*
 * JSON record of one list item: link, type, name, image, module name, creation and modification
 * times, and a visit count, all held as strings.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NewsListContentEtity implements Serializable {
    private String url;
    private String type;
    private String name;
    private String imgUrl;
    private String moduleName;
    private String cTime;
    private String mTime;
    /**
     * Kept as text rather than a number, and it is the only field with a setter, so the count can
     * be replaced after parsing; any arithmetic on it needs a parse first.
     */
    private String visitCount;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getcTime() {
        return cTime;
    }

    public String getmTime() {
        return mTime;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }
}
