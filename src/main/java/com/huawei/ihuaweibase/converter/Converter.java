/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.ihuaweibase.converter;

public class Converter {
}
