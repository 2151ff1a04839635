/*
 * Holds one emoji grid cell, pairing a drawable resource id with the text code it stands for.
 */
package com.huawei.ihuaweiframe.common.emoji;

/**
 * 一个表情：图片资源id和它在文字中的代码（如"[face:3]"）。
 * drableId为-1表示删除键，-2表示空白格。
 */
public class Expression {
    int drableId;
    String code;

    public Expression(int drableId, String code) {
        this.drableId = drableId;
        this.code = code;
    }

    public int getDrableId() {
        return drableId;
    }

    public String getCode() {
        return code;
    }
}
