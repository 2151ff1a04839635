/*
 * Defines an annotation for types, kept at runtime, with one boolean element that defaults to
 * true.
 */
package com.huawei.ihuaweibase.converter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Entity与JSON、XML之间的转换<br>
 * 内部通过字符串进行中转<br>
 * []:数据容器 {}:实体 <br>
 *
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Entity {
    boolean method() default true;
}
