/*
 * Lazily created singleton that turns Chinese text into toneless lowercase pinyin through
 * SideBarHead.
 */
package com.huawei.ihuaweiframe.chance.view;

import com.huawei.ihuaweiframe.jmessage.entity.SideBarHead;

/**
 * 汉字转拼音（不带声调，小写），用于按首字母排序和按拼音筛选，如 "上海" → "shanghai"。
 */
public final class CharacterParser {

    private static CharacterParser characterParser;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /**
     * SideBarHead 给出带声调数字的拼音（"li3"），这里去掉数字
     */
    public String getSelling(String chs) {
        // Null input yields an empty string rather than an exception.
        if (chs == null) {
            return "";
        }
        // The pattern strips every digit anywhere in the result, then the text is lowercased.
        return SideBarHead.getInstance().getPinyin(chs).replaceAll("[0-9]", "").toLowerCase();
    }
}
