/*
 * Runtime field annotation with a required foreign value and an optional column name.
 */
package com.huawei.ihuaweibase.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据表外键字段<br>
 * 注释的数据字段将被视为表中的外键，属于另一个表的主键。
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Foreign {
    /**
     * A non-empty value becomes the field's column in ColumnUtils; left empty, the field name is
     * used unless another annotation supplies one.
     */
    String column() default "";

    String foreign();
}
