package com.huawei.ihuaweibase.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注的方法由 IOCUtils.inject 绑定为 value 中各控件的 OnItemClickListener, 方法参数 (AdapterView<?>, View, int, long).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnItemClick {
    int[] value();
}
