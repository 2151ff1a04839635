/*
 * Friend entry read from JSON by Jackson, with unknown properties ignored and empty values omitted
 * when written. Sorting follows the same rule as Contact. Unlike Contact, letter and pyName are
 * not derived here; they come from JSON or setters and must be set before sorting.
 */
package com.huawei.ihuaweiframe.jmessage.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ZFriend implements Serializable ,Comparable<ZFriend>{
    private String titleImg;
    private String letter;
    /**
     * Maps the JSON keys isFirst and w3_account onto these fields.
     */
    @JsonProperty("isFirst")
    private boolean first;
    @JsonProperty("w3_account")
    private String w3Account;
    private String pyName;//拼音
    private String nickName;

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isFirst() {
        return first;
    }

    public void setIsFirst(boolean isFirst) {
        first = isFirst;
    }

    public String getW3Account() {
        return w3Account;
    }

    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }

    public String getPyName() {
        return pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public int compareTo(ZFriend another) {
        //获取首字符串
        String c1 = String.valueOf(nickName.charAt(0));
        // Both sides need a non-empty nickName and a non-null pyName. Names starting with a letter
        // or CJK character come first, and ties are broken by pinyin comparison.
        String c2 = String.valueOf(another.getNickName().charAt(0));
        boolean f1 = SideBarHead.getInstance().isSideBarHead(c1);
        boolean f2 = SideBarHead.getInstance().isSideBarHead(c2);
        //拼音排序
        return !f1&&f2?1:f1&&!f2?-1:pyName.compareTo(another.getPyName());

    }
}
