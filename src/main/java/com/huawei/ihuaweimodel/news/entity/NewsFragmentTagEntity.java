/*
 * Carries two lists of ChannelItem read from JSON: tags for the current page and othertags for the
 * remaining ones. Either list stays null when its key is absent.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 新闻tag
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NewsFragmentTagEntity implements Serializable {
    /**
     * 当前页面的tag页面
     */
    List<ChannelItem> tags;

    /**
     * 其他tag页面
     */
    List<ChannelItem> othertags;

    public List<ChannelItem> getOthertags() {
        return othertags;
    }

    public void setOthertags(List<ChannelItem> othertags) {
        this.othertags = othertags;
    }

    /**
     * Returns the held list itself, so reordering or editing it changes this object.
     */
    public List<ChannelItem> getTags() {
        return tags;
    }

    public void setTags(List<ChannelItem> tags) {
        this.tags = tags;
    }
}
