/*
 * Models a news post page as read from JSON. It carries post metadata, counters kept as strings, a
 * share link mapped from share_url, and two lists of NewsCommentInfoEntity named topic and result.
 * Unknown keys are ignored on read, and null or empty values are dropped on write. Every property
 * has a plain getter and setter, and no value is derived or checked, so each count arrives exactly
 * as the text the JSON holds.
 */
package com.huawei.ihuaweimodel.news.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ihuaweibase.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description新闻内容界面
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NewsInfoEntity extends BaseEntity implements Serializable {
    private String title;
    /**
     * Counts here are strings, so callers must parse them before doing arithmetic and must handle
     * null or non-numeric text.
     */
    private String viewCount;
    /**
     * fid and tid are the keys that identify the board and the post. They hold the same string
     * form that NewsClassEntity uses for fid.
     */
    private String fid;
    private String tid;
    private String boardName;
    private String tclassName;

    /**
     * 分享的 URl
     */
    @JsonProperty("share_url")
    private String shareUrl;

    /**
     * 回复的个数
     */
    private String replycount;
    private String istips;
    private String summary;
    private String ding;
    /**
     * The JSON key is tipsCount with a capital C here, while NewsCommentInfoEntity uses tipscount.
     * Jackson matches keys case-sensitively by default, so the two are not interchangeable.
     */
    private String tipsCount;
    private String count;
    /**
     * Paired with getcTime and setcTime, whose lower-case c keeps Jackson's property name as
     * cTime.
     */
    private String cTime;
    private String islock;
    /**
     * Kept as a string, so the caller decides which text means already collected. toString prints
     * it without quotes.
     */
    private String haveCollection;
    /**
     * topic and result are separate JSON keys that both hold NewsCommentInfoEntity objects. Each
     * stays null when its key is absent, so check for null before iterating.
     */
    private List<NewsCommentInfoEntity> topic;
    private List<NewsCommentInfoEntity> result;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTipsCount() {
        return tipsCount;
    }

    public void setTipsCount(String tipsCount) {
        this.tipsCount = tipsCount;
    }

    public String getHaveCollection() {
        return haveCollection;
    }

    public void setHaveCollection(String haveCollection) {
        this.haveCollection = haveCollection;
    }

    public List<NewsCommentInfoEntity> getResult() {
        return result;
    }

    public void setResult(List<NewsCommentInfoEntity> result) {
        this.result = result;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }


    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getTclassName() {
        return tclassName;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getReplycount() {
        return replycount;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    /**
     * Prints shareUrl under its JSON key share_url and omits count. The lists print through
     * NewsCommentInfoEntity.toString, which also prints each reply's ReplyList.
     */
    @Override
    public String toString() {
        return "NewsInfoEntity{" +
                "title='" + title + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", fid='" + fid + '\'' +
                ", tid='" + tid + '\'' +
                ", boardName='" + boardName + '\'' +
                ", tclassName='" + tclassName + '\'' +
                ", share_url='" + shareUrl + '\'' +
                ", replycount='" + replycount + '\'' +
                ", istips='" + istips + '\'' +
                ", summary='" + summary + '\'' +
                ", ding='" + ding + '\'' +
                ", tipsCount='" + tipsCount + '\'' +
                ", cTime='" + cTime + '\'' +
                ", islock='" + islock + '\'' +
                ", haveCollection=" + haveCollection +
                ", topic=" + topic +
                ", result=" + result +
                '}';
    }

    public String getIstips() {
        return istips;
    }
    public void setIstips(String istips) {
        this.istips = istips;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDing() {
        return ding;
    }

    public void setDing(String ding) {
        this.ding = ding;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }
    public List<NewsCommentInfoEntity> getTopic() {
        return topic;
    }

    public void setTopic(List<NewsCommentInfoEntity> topic) {
        this.topic = topic;
    }
}
