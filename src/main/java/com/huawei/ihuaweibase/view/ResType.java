/*
 * Each constant names one kind of resource value, sixteen in all, that an injected field can
 * receive.
 */
package com.huawei.ihuaweibase.view;

/**
 * @ResInject 可注入的资源类型, 由 ResLoader 按类型读取.
 */
public enum ResType {
    Animation, Boolean, Color, ColorStateList, Dimension, DimensionPixelOffset, DimensionPixelSize,
    Drawable, Integer, IntArray, Movie, String, StringArray, Text, TextArray, Xml
}
