/*
 * Field annotation holding one String value, kept at run time so reflection can read it off the
 * field.
 */
package com.huawei.ihuaweibase.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PreferenceInject {
	String value();
}
