/*
 * Records which cache keys have been asked for since the last reset, so a cache read happens only
 * on the first request for each key. isFetchCach answers true once per key, and initOnFirstEnter
 * clears the record so every key counts as new again.
 */
package com.huawei.ihuaweibase.http.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 判断是否取缓存
 * 
 */

public final class IsFetchCacheUtil {
    private static IsFetchCacheUtil isFetchCache;
    private Map<String,Boolean> firstEnterMap = new HashMap<String, Boolean>();
    private IsFetchCacheUtil() { };
    /**
     * 单例模式
     * @return
     */
    public static IsFetchCacheUtil instance() {
        if (isFetchCache == null) {
            isFetchCache = new IsFetchCacheUtil();
        }
        return isFetchCache;
    }
    public void initOnFirstEnter() {
        firstEnterMap.clear();
    }
    /***
     * 判断 业务界面加载的缓存是否存在于缓存map中
     *
     */
    public boolean isFetchCach(String cacheKey) {
        boolean isFetchCache = false;
        Boolean isCache = firstEnterMap.get(cacheKey);
        // Only the key's presence matters; e.g. the first "home" returns true and stores false,
        // and later "home" calls return false until initOnFirstEnter runs.
        if (isCache == null) {
            firstEnterMap.put(cacheKey, false);
            isFetchCache = true;
        }
        return isFetchCache;
    }
}
