/*
 * Lazily created singleton that decides whether a string can head a letter group and converts text
 * to pinyin through pinyin4j.
 */
package com.huawei.ihuaweiframe.jmessage.entity;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

public final class SideBarHead {

    private static SideBarHead mSideBarHead;

    private SideBarHead() {
    }

    public static synchronized SideBarHead getInstance() {
        if (mSideBarHead == null) {
            mSideBarHead = new SideBarHead();
        }
        return mSideBarHead;
    }

    /**
     * True for exactly one ASCII letter, or for a string made only of characters from U+4E00 to
     * U+9FFF. "a" and "中" pass, while "ab" and "#" fail.
     */
    public boolean isSideBarHead(String str) {
        Pattern p = Pattern.compile("[a-zA-Z]");
        boolean fA2Z = p.matcher(str).matches(); // 是否为A到Z或a到z的字母

        boolean fZh = Pattern.compile("^[\\u4E00-\\u9FFF]+$").matcher(str).matches(); // 是否为汉字
        return fA2Z || fZh;
    }

    /**
     * Each char becomes its first pinyin reading, or stays as it is when pinyin4j has none.
     */
    public String getPinyin(String chinese) {
        String py = "";
        char[] arr = chinese.toCharArray();
        String[] temp;
        for (char anArr : arr) {
            temp = PinyinHelper.toHanyuPinyinStringArray(anArr);
            py += (temp == null ? (anArr) : (temp[0]));
        }
        return py;
    }
}
