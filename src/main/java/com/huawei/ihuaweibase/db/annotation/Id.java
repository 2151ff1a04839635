package com.huawei.ihuaweibase.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据表主键<br>
 * 指定表的主ID（主键）
 * <p>
 * data struct{ @Id(column = "id1")<br>
 * int id1;<br>
 * }
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {

    /**
     * Left empty, ColumnUtils tries a Foreign column name and then the Java field name.
     */
    String column() default "";
}
