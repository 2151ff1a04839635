package com.huawei.ihuaweibase.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 的对象与 JSON 字符串互转, 用于缓存和字符串字段中的 JSON.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String parseObjToString(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * type 不为空时按 type 解析(如 TypeToken 的泛型列表), 否则按 clazz 解析; JSON 无效时返回 null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseTObject(String json, Class<T> clazz, Type type) {
        try {
            if (type != null) {
                return (T) GSON.fromJson(json, type);
            }
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtils.error("GsonUtils parse error: " + json, e);
            return null;
        }
    }
}
