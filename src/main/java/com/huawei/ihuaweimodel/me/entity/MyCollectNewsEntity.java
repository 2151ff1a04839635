/*
 * JSON record of one collected post: its ids, title, group and board names, and a collection time.
 * That time also sets the natural sort order, with the newest first.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MyCollectNewsEntity implements Serializable, Comparable<MyCollectNewsEntity> {
    private String collectionId;
    private String tid;
    private String title;
    private String groupName;
    private String boardName;
    private String cTime; //收藏时间

    public String getCollectionId() {
        return collectionId;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getcTime() {
        return cTime;
    }

    /**
     * Swapping the operands puts a later time first. The times compare as strings, character by
     * character, so they must share one fixed-width format; a null time compares as the text
     * "null". Example: this "2016-06-15" against another "2016-06-14" gives
     * "2016-06-14".compareTo("2016-06-15") = -1, so this sorts ahead.
     */
    @Override
    public int compareTo(MyCollectNewsEntity another) {
        // 新收藏的排在前面
        return String.valueOf(another.getcTime()).compareTo(String.valueOf(cTime));
    }
}
