/*
 * Records a news item as a type and id pair. The only constructor needs both values, so the class
 * has no no-argument constructor.
 */
package com.huawei.ihuaweimodel.news.entity;

import java.io.Serializable;

/**
 * @Description 热帖排行版 实体类
 */
public class NewsClickedEntity implements Serializable{
    /**
     * Package-private, so other classes in this package can read and write these fields without
     * the accessors.
     */
    String newstype;
    String newsid;

    public String getNewstype() {
        return newstype;
    }

    public void setNewstype(String newstype) {
        this.newstype = newstype;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public NewsClickedEntity(String newstype,String newsid){
        this.newstype = newstype;
        this.newsid = newsid;
    }
}
