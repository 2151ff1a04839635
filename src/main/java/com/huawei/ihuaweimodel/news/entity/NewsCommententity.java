/*
 * Holds a comment with author, time, like count and text, plus a list of child comments of the
 * same type, so replies can nest to any depth. Only the four-argument constructor fills the main
 * fields. replyname is set separately through its setter. The child list starts empty for each
 * instance, but setMnewsCommententity replaces it outright, and the value it is given may be null.
 */
package com.huawei.ihuaweimodel.news.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 评论跟回复实体类
 */
public class NewsCommententity implements Serializable{

    private String name;

    private String replyname;

    private String time;

    private int praisecount;

    private String commentcontent;

    /**
     * Created per instance, so a new comment always starts with its own empty, mutable list.
     * Adding to the list returned by getMnewsCommententity changes this object.
     */
    private List<NewsCommententity> mNewsCommententity = new ArrayList<NewsCommententity>();

    public NewsCommententity() {

    }

    public NewsCommententity(String name, String time, int praisecount, String commentcontent) {
        this.name = name;
        this.time = time;
        this.praisecount = praisecount;
        this.commentcontent = commentcontent;
    }

    public String getReplyname() {
        return replyname;
    }

    public void setReplyname(String replyname) {
        this.replyname = replyname;
    }

    public List<NewsCommententity> getMnewsCommententity() {
        return mNewsCommententity;
    }

    public void setMnewsCommententity(List<NewsCommententity> newsCommententity) {
        this.mNewsCommententity = newsCommententity;
    }

    /**
     * Leaves out replyname and the child list, so printing a comment does not walk into its
     * children.
     */
    @Override
    public String toString() {
        return "NewsCommententity{" +
                "name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", praisecount=" + praisecount +
                ", commentcontent='" + commentcontent + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPraisecount() {
        return praisecount;
    }

    public void setPraisecount(int praisecount) {
        this.praisecount = praisecount;
    }

    public String getCommentcontent() {
        return commentcontent;
    }

    public void setCommentcontent(String commentcontent) {
        this.commentcontent = commentcontent;
    }

}
