/*
 * Converts JSON text into Java objects with Jackson, either into a plain class or into a generic
 * type built from a template class and its type argument. Each public overload creates a fresh
 * ObjectMapper, so no mapper settings carry over between calls. Parse and mapping errors reach the
 * caller as IOException.
 */
package com.huawei.ihuaweibase.http.utils;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;

/**
 * 类转换工具类
 */

public final class BeanUtil {
    private static BeanUtil mBeanUtil;

    public synchronized static BeanUtil getInstance() {
        if (mBeanUtil == null) {
            mBeanUtil = new BeanUtil();
        }
        return  mBeanUtil;
    }

    private BeanUtil() {

    }

    /**
     * json转换为java对象
     * @param jsonStr json串
     * @param clazz java类
     * @return T
     */
    public static <T> T jsonToObject(String jsonStr, Class<T> clazz)
            throws IOException {
        // A new mapper with Jackson's defaults, so JSON with properties the class does not declare
        // fails instead of being ignored.
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.readValue(jsonStr, clazz);
    }

    /**
     * json转换为java对象
     * @param jsonStr json串
     * @param templateClass 模板类
     * @param parameterClass 参数类
     * @return T
     */
    public static <T> T jsonToObject(String jsonStr, Class<T> templateClass,
            Class parameterClass) throws IOException {
        // Example: templateClass Result and parameterClass User give the JavaType Result<User>, so
        // generic fields are filled with User objects rather than maps.
        JavaType javaType = getParametrizedType(templateClass, parameterClass);
        return jsonToObject(jsonStr, javaType);
    }

    /**
     * json转换为java对象
     * @param jsonStr json串
     * @param javaType java类
     * @return T
     * @throws IOException
     */

    private static <T> T jsonToObject(String jsonStr, JavaType javaType)
            throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        return  objectMapper.readValue(jsonStr, javaType);
    }

    /**
     * templateClass is passed both as the type to build and as the type whose variables are bound,
     * so the parameter classes fill the template's own type variables in declaration order.
     */
    private static JavaType getParametrizedType(Class<?> templateClass,
            Class<?>... parameterClasses) {
        JavaType javaType =
        TypeFactory.defaultInstance().constructParametrizedType(
                templateClass, templateClass, parameterClasses);
        return javaType;
    }
}
