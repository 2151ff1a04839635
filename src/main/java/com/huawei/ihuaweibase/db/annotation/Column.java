package com.huawei.ihuaweibase.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 *
 * 数据表字段映射<br>
 * <p>
 * 类中的一类字段对应于一列 如果字段名称和数据表无法对应，则需要映射
 * <p>
 * 为数据字段column提供必要的配置<br>
 * <p>
 *
 * 示例: <br>
 * @Column(column = "goodtype") <br>
 * private String goodType <br>
 * 代表bean字段goodType存储到数据库表中goodtype列
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * Left empty, ColumnUtils falls back to an Id or Foreign column name, then to the Java field
     * name.
     */
    String column() default  "";

    String defaultValue() default  "";

}
