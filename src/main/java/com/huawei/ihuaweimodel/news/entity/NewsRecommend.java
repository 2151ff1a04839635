/*
 * Holds the two parts of a recommendation page read from JSON: NewsImageEntity items from
 * mobile_index_top and NewsListContentEtity items from mobile_index_content. Unlike most entities
 * here, it uses NON_NULL, so on write an empty list is still output while a null list is omitted.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * @Description新闻推荐实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewsRecommend implements Serializable {
    /**
     * 头部的图片
     */
    @JsonProperty("mobile_index_top")
    private List<NewsImageEntity> mobileIndexTop;

    /**
     * 页面内容
     */
    @JsonProperty("mobile_index_content")
    private List<NewsListContentEtity> mobileIndexContent;

    /**
     * Null when mobile_index_content was missing, which is not the same as an empty list.
     */
    public List<NewsListContentEtity> getMobileIndexContent() {
        return mobileIndexContent;
    }

    public void setMobileIndexContent(List<NewsListContentEtity> mobileIndexContent) {
        this.mobileIndexContent = mobileIndexContent;
    }

    public List<NewsImageEntity> getMobileIndexTop() {
        return mobileIndexTop;
    }

    public void setMobileIndexTop(List<NewsImageEntity> mobileIndexTop) {
        this.mobileIndexTop = mobileIndexTop;
    }
}
