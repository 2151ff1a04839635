/*
 * Turns an object's instance field values into a name-to-value map by reflection, walking from its
 * own class up to, but excluding, Object.
 */
package com.huawei.ihuaweibase.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 把 bean 的字段转成 字段名 -> 值 的请求参数表(跳过静态字段和空值).
 */
public class BeanUtils {
    private BeanUtils() {
    }

    public static Map beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (bean == null) {
            return map;
        }
        for (Class<?> cls = bean.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // Static and synthetic fields are skipped, and a name already in the map is a
                // subclass field that shadows this one. Only non-null values are added, so a null
                // subclass field lets a superclass field with the same name through.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    // Null values are left out of the map, and a field that cannot be read is
                    // logged and skipped.
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    LogUtils.error("beanToMap " + field.getName(), e);
                }
            }
        }
        return map;
    }
}
