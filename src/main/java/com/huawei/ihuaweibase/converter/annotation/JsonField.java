package com.huawei.ihuaweibase.converter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 辅助Json转换为bean的注解类<br>
 * bean字段映射注解<br>
 * 示例:<br>
 * @JsonField(name = "goodtype") <br>
 * private String goodType <br>
 * 代表bean字段goodType的值映射到json数据中goodtype节点的值
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface JsonField {
    // Empty by default; set it when the JSON key differs from the bean field name.
    String name() default "";
}
