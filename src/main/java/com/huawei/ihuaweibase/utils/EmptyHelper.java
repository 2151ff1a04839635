/*
 * Null-safe emptiness checks for strings, collections and maps, where each isNotEmpty negates its
 * matching isEmpty overload.
 */
package com.huawei.ihuaweibase.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

public abstract class EmptyHelper {

    /**
     * TextUtils.isEmpty treats both null and zero-length text as empty; whitespace-only text
     * counts as not empty.
     */
    public static boolean isEmpty(String target) {
        return TextUtils.isEmpty(target);
    }

    public static boolean isNotEmpty(String target) {
        return !isEmpty(target);
    }

    public static <T> boolean isEmpty(Collection<T> target) {
        return (target == null || target.isEmpty());
    }

    public static <T> boolean isNotEmpty(Collection<T> target) {
        return !isEmpty(target);
    }

    public static <T> boolean isEmpty(Map<T, T> target) {
        return (target == null || target.isEmpty());
    }

    public static <T> boolean isNotEmpty(Map<T, T> target) {
        return !isEmpty(target);
    }
}
