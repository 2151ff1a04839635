/*
 * Field annotation with an int value and a parentId that defaults to 0, the same pair
 * ViewInjectInfo holds; kept at run time for reflection.
 */
package com.huawei.ihuaweibase.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 说明：View注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {

    int value();

    int parentId() default 0;
}
