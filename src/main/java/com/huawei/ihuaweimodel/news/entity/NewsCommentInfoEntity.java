/*
 * Models one reply in a thread as read from JSON, carrying its author, text, like count and state,
 * attached images, and a nested ReplyList of replies to it. Jackson fills it through the setters
 * and maps credit_score onto creditScore, ignoring unknown keys. getContentSplit derives display
 * text from content once and keeps it in contentSplit, so later calls reuse the first result.
 * isFold starts true for every new object and changes only through setIsFold.
 */
package com.huawei.ihuaweimodel.news.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ihuaweibase.http.bean.BaseEntity;
import com.huawei.ihuaweibase.utils.PublicUtil;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 话题回复
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NewsCommentInfoEntity extends BaseEntity implements Serializable {
    /**
     * 是话题帖
     */
    private String isPubUser;

    /**
     * 回复人id
     */
    private String uid;

    /**
     * 用户 id
     */
    private String pid;
    /**
     * 用户名字
     */
    private String uname;
    /**
     * 用户回复的内容
     */
    private String content;

    /**
     * Cache for getContentSplit, empty until the first call. It has no setter, and setContent does
     * not clear it, so the cached text stays the one derived from content at that first call.
     */
    private String contentSplit;

    /**
     * 用户的积分
     */
    @JsonProperty("credit_score")
    private String creditScore;
    /**
     * 手机品牌
     */
    private String maskId;
    /**
     * 序列号
     */
    private String maskName;

    /**
     * 释放折叠
     */
    private boolean isFold = true;
    /**
     * 评论的时间
     */
    private String cTime;
    /**
     * 头像的 URL
     */
    private String faceurl;

    /**
     * 点赞个数
     */
    private String tipscount;
    /**
     * 是否点赞
     */
    private String istips;
    /**
     * 用户回复的图片
     */
    private List<NewsCommentInfoAttachEntity> attach;
    /**
     * 评论回复的评论
     */
    private ReplyList replyList;

    /**
     * 缓存已经解析好的内容
     * @return
     */
    public String getContentSplit() {
        // TextUtils.isEmpty treats null and the empty string alike. If textReplace gives back
        // either, nothing is kept, and the next call runs the replacement again.
        if (TextUtils.isEmpty(contentSplit)) {
            contentSplit = PublicUtil.textReplace(content);
        }
        return contentSplit;
    }

    /**
     * Returns true until setIsFold is called, because the field starts true.
     */
    public boolean isFold() {
        return isFold;
    }

    public void setIsFold(boolean isFold) {
        this.isFold = isFold;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the held list itself, so a caller that adds or removes items changes this object. It
     * is null when the JSON had no attach key.
     */
    public List<NewsCommentInfoAttachEntity> getAttach() {
        return attach;
    }

    public void setAttach(List<NewsCommentInfoAttachEntity> attach) {
        this.attach = attach;
    }

    public String getIstips() {
        return istips;
    }

    public void setIstips(String istips) {
        this.istips = istips;
    }

    public String getTipscount() {
        return tipscount;
    }

    public void setTipscount(String tipscount) {
        this.tipscount = tipscount;
    }

    /**
     * Null when the JSON had no replyList object. Otherwise its data list holds the replies to
     * this comment.
     */
    public ReplyList getReplyList() {
        return replyList;
    }

    public void setReplyList(ReplyList replyList) {
        this.replyList = replyList;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    /**
     * The lower-case c after get keeps Jackson's derived property name equal to the field name
     * cTime.
     */
    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getIsPubUser() {
        return isPubUser;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }


    @Override
    public String toString() {
        // Omits contentSplit and isFold, and labels creditScore by its JSON key credit_score.
        // attach and replyList print through their own toString.
        return "NewsCommentInfoEntity{" +
                "pid='" + pid + '\'' +
                ", content='" + content + '\'' +
                ", credit_score='" + creditScore + '\'' +
                ", maskId='" + maskId + '\'' +
                ", maskName='" + maskName + '\'' +
                ", cTime='" + cTime + '\'' +
                ", faceurl='" + faceurl + '\'' +
                ", isPubUser='" + isPubUser + '\'' +
                ", tipscount='" + tipscount + '\'' +
                ", istips='" + istips + '\'' +
                ", uname='" + uname + '\'' +
                ", uid='" + uid + '\'' +
                ", attach=" + attach +
                ", replyList=" + replyList +
                '}';
    }

}
