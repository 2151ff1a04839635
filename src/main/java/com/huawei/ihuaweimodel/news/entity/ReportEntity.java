/*
 * Pairs a content string with a selected flag. The flag is written under the JSON key isSelector.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 *   公共的类
 */
public class ReportEntity {
    @JsonProperty("isSelector")
    private boolean selector;
    private String content;

    /**
     * Takes the flag first, then the content. This is the only constructor, so the class has no
     * no-argument form.
     */
    public ReportEntity(boolean isselector,String content){
        this.selector=isselector;
        this.content=content;
    }

    public boolean isselector() {
        return selector;
    }

    public void setIsselector(boolean isselector) {
        this.selector = isselector;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
