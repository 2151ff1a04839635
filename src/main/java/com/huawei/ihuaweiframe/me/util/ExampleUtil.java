/*
 * Singleton holder for a string helper. isEmpty trims before testing the length, so "  " counts as
 * empty.
 */
package com.huawei.ihuaweiframe.me.util;

/**
 * 推送消息处理用的工具
 */
public class ExampleUtil {
    private static final ExampleUtil INSTANCE = new ExampleUtil();

    public static ExampleUtil getInstance() {
        return INSTANCE;
    }

    /** null、空串或只有空白都算空 */
    public boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
