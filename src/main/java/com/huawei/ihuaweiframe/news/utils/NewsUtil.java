/*
 * Keeps each user's list of NewsImageEntity in SharedPreferences as a JSON string. The key is
 * "image_list" followed by the user id from SharePreferenceManager. getImagelistFormCache reads
 * and parses the string on the calling thread. saveImagelist serializes the list and writes it
 * inside a task handed to ThreadUtils.execute.
 */
package com.huawei.ihuaweiframe.news.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.huawei.ihuaweibase.utils.GsonUtils;
import com.huawei.ihuaweibase.utils.SharedPreferencesUtil;
import com.huawei.ihuaweibase.utils.ThreadUtils;
import com.huawei.ihuaweiframe.jmessage.util.SharePreferenceManager;
import com.huawei.ihuaweimodel.news.entity.NewsImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <功能描述> 资讯图片缓存工具类
 *
 */
public final class NewsUtil {
    private static NewsUtil mNewsUtil;

    private NewsUtil() {

    }

    /**
     * 返回NewsUtil实例
     *
     * @return
     */
    public static synchronized NewsUtil getInstance() {
        if (mNewsUtil == null) {
            mNewsUtil = new NewsUtil();
        }
        return mNewsUtil;
    }


    /***
     * 从缓存中获取NewsImages的数据
     */
    public List<NewsImageEntity> getImagelistFormCache(Context ctx) {
        // The user id is appended to the key, so each user has a separate entry; for example, user
        // id 42 reads "image_list42".
        String jsonStr = SharedPreferencesUtil.getString(ctx, "image_list"
                + SharePreferenceManager.getUserId(ctx));

        List<NewsImageEntity> imagelist = GsonUtils.parseTObject(jsonStr, null, new TypeToken<List<NewsImageEntity>>() {
        }.getType());
        // A null parse result is replaced by a new empty list, so callers never receive null.
        if (imagelist == null) {
            return new ArrayList<NewsImageEntity>();
        } else {
            return imagelist;
        }
    }

    /***
     * 保存NewsImageEntity的数据
     */
    public void saveImagelist(final Context context, final List<NewsImageEntity> imagelist) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The list is captured by reference and serialized when the task runs, so changes
                // made to it after saveImagelist returns can still appear in the stored JSON.
                String jsonStr = GsonUtils.parseObjToString(imagelist);
                SharedPreferencesUtil.putString(context, "image_list"
                        + SharePreferenceManager.getUserId(context), jsonStr);
            }
        });
    }

}
