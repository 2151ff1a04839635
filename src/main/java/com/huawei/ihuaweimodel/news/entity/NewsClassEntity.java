/*
 * Describes one board by id and display name. Unknown keys are skipped on read. fid has no setter,
 * so it is set only by the two-argument constructor or by deserialisation.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * @Description 新闻列表实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NewsClassEntity implements Serializable {
    /**
     * 板块Id
     */
    private String fid;
    /**
     * 板块名称，显示在列表
     */
    private String name;

    /**
     * Takes name before fid, the reverse of the field order, so swapping the arguments would put
     * the id into the label.
     */
    public NewsClassEntity(String name, String fid) {
        this.name = name;
        this.fid = fid;
    }

    public NewsClassEntity() {
    }

    public String getFid() {
        return this.fid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Quotes both values, so null prints as the text null.
        return "NewsClassEntity{fid='" + this.fid + '\'' + ", name='" + this.name + '\'' + '}';
    }
}
