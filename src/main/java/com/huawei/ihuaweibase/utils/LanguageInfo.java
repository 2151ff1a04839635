/*
 * Holds the selected language index, which starts at ZH_CN_INDEX's value, and its preference key
 * name.
 */
package com.huawei.ihuaweibase.utils;

public class LanguageInfo {
    
    // 选择的语言类型
    public static int currentLanguageIndex=1;
    // 当前选中保存变量命名   
    public static String lblLanguage="language";
    // 中文
    public static final int ZH_CN_INDEX=1;
    // 默认其他
    public static final int OTHER_INDEX=2;
    
}
