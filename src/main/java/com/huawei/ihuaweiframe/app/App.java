/*
 * Application object that sets up process-wide services at start and keeps a list of live
 * activities for the rest of the app. onCreate stores the instance in a static field and in
 * AppBase before anything else. It then configures the image loader, the crash handler, the URL
 * header properties and the messaging SDK. Activities are tracked through addActivityToStack and
 * removeActivityFromStack, and the other methods walk that list to finish all activities or the
 * login screens, or to inspect the most recent one or look for the home screen. Many public static
 * fields hold state shared between screens.
 */
package com.huawei.ihuaweiframe.app;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.jpush.im.android.api.JMessageClient;

import com.huawei.ihuaweibase.activity.AppBase;
import com.huawei.ihuaweibase.activity.IBaseApp;
import com.huawei.ihuaweiframe.R;
import com.huawei.ihuaweiframe.common.constant.UrlHeaderContent;
import com.huawei.ihuaweiframe.common.util.CommonUtil;
import com.huawei.ihuaweiframe.home.HomeActivity;
import com.huawei.ihuaweiframe.jmessage.receiver.NotificationClickEventReceiver;
import com.huawei.ihuaweiframe.login.activity.LoginActivity;
import com.huawei.ihuaweiframe.login.activity.MessageLoginActivity;
import com.huawei.ihuaweiframe.login.activity.RegisterActivity;
import com.huawei.ihuaweimodel.login.entity.APKVersion;
import com.huawei.ihuaweimodel.me.entity.CodeNameEntity;
import com.huawei.ihuaweimodel.me.entity.UserResume;
import com.huawei.ihuaweimodel.news.entity.NewsClassEntity;
import com.huawei.mjet.app.IApplication;
import com.huawei.mjet.app.MPApplication;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class App extends MPApplication implements IApplication, IBaseApp {
    /**
     * Live activities in the order they were added; isFinishing and getLastActivity treat the last
     * element as the most recent. Duplicates are possible because add does not check.
     */
    private List<Activity> activities = new LinkedList<Activity>();
    /**
     * Set only in onCreate, so getInstance and getContext return null before the application has
     * been created.
     */
    private static App mAPP;

    /**
     * 公告的id和type
     */
    public static String shareNewsId;
    public static String shareNewsType;
    /**
     * Static and mutable, so every screen sees the same list contents for the life of the process.
     */
    public static List<NewsClassEntity> tags = new ArrayList<NewsClassEntity>();
    /**
     * 自己的类别
     */
    public static List<NewsClassEntity> usertags = new ArrayList<NewsClassEntity>();
    public static List<NewsClassEntity> oldtags = new ArrayList<NewsClassEntity>();

    public static final String APPKEY = "YOUR_JPUSH_APPKEY";
    public static UserResume userResume;

    public static boolean isNeedClearWebviewCache = true;
    public static Handler handler;

    public static List<CodeNameEntity> languageLeves;

    /**
     * 区分校园和非校园用户
     */
    public static final String[] TYPE_USERID = {"school_userid", "society_userid"};
    /**
     * 最新版本信息
     */
    public static APKVersion apkVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the static accessors and AppBase.getApp are valid for every init step
        // that follows.
        mAPP = this;
        AppBase.getApp = mAPP;
        initImageLoader();
        AppCrashHandler.getInstance().init(this);
        // The result of CommonUtil.inProduceModel selects the URL header properties, while
        // AppBase.setProperties is always passed false.
        boolean isProductModel = CommonUtil.inProduceModel(mAPP);
        UrlHeaderContent.setProperties(isProductModel);
        AppBase.setProperties(false);
        // Reset to an empty list on each process start.
        languageLeves = new ArrayList<CodeNameEntity>();

        initJmessageSDK();
    }

    /**
     * 初始化Jmessage.
     */
    private void initJmessageSDK() {
        JMessageClient.init(getApplicationContext());
        JMessageClient.setNotificationMode(1);
        new NotificationClickEventReceiver(getApplicationContext());
    }

    private void initImageLoader() {
        // Defaults for every image display: a placeholder while loading, the fail image for both
        // errors and empty URIs, caching in memory and on disk, and RGB_565 bitmaps, which use 2
        // bytes per pixel instead of the 4 that ARGB_8888 uses.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.forum_loading_default)
                .showImageOnFail(R.mipmap.forum_loading_fail)
                .showImageForEmptyUri(R.mipmap.forum_loading_fail).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Five download threads with LIFO ordering, so the most recently requested images load
        // first. The memory cache is an LRU of 2 * 1024 * 1024 = 2,097,152 bytes, and images are
        // fetched through CustomerHWImageDownloader.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(640, 480).threadPoolSize(5).threadPriority(5)
                .tasksProcessingOrder(QueueProcessingType.LIFO).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13).imageDownloader(new CustomerHWImageDownloader(this))
                .imageDecoder(new BaseImageDecoder(false)).defaultDisplayImageOptions(defaultOptions).build();
        // ImageLoader must be initialised before any display call, which is why this runs in
        // onCreate.
        ImageLoader.getInstance().init(config);

    }

    public static Application getContext() {
        return mAPP;
    }

    public static App getInstance() {
        return mAPP;
    }

    /**
     * 添加Acitivity到队列中
     */
    @Override
    public void addActivityToStack(Activity activity) {
        // Appends even when the activity is already in the list.
        activities.add(activity);
    }

    /**
     * 从队列中删除Acitivity
     */
    @Override
    public void removeActivityFromStack(Activity activity) {
        // Removes only the first matching entry; an activity that was never added is ignored.
        activities.remove(activity);
    }

    /**
     * 关闭所有Acitivity
     */
    @Override
    public void finishAllActivity() {
        // Finishes every non-null activity that is not already finishing, then empties the list,
        // so later removeActivityFromStack calls for those activities find nothing.
        if (activities == null || activities.size() < 1) {
            return;
        }
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();

    }

    @Override
    public boolean isFinishing() {
        // Looks at the most recently added activity; an empty list counts as finishing.
        if (activities.isEmpty()) {
            return true;
        }
        Activity lastActivity = activities.get(activities.size() - 1);
        if (null != lastActivity) {
            return lastActivity.isFinishing();
        }
        // A null last entry is also treated as finishing.
        return true;
    }

    public Activity getLastActivity() {
        // Most recently added activity, or null when the list is empty.
        if (activities.isEmpty()) {
            return null;
        }
        Activity lastActivity = activities.get(activities.size() - 1);
        return lastActivity;
    }

    /**
     * 判断Home页面是否在activity队列中
     */
    public boolean isHomeActivityOpen() {
        if (activities == null || activities.size() < 1) {
            return false;
        }

        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            // instanceof is false for null entries, so they are skipped; a HomeActivity anywhere
            // in the list counts, not only the last one.
            if (activity instanceof HomeActivity) {
                return true;
            }

        }

        return false;
    }

    /**
     * 结束登录页的所有Activity
     */

    public void finishLoginActivity() {
        if (activities == null || activities.size() < 1) {
            return;
        }
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            // Matching activities are finished but stay in the list; this method removes nothing.
            if (activity instanceof LoginActivity || activity instanceof MessageLoginActivity
                    || activity instanceof RegisterActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public List<Activity> getActiveActivitys() {
        // Returns the live list itself, so changes made through it alter what every other method
        // here sees.
        return activities;
    }

}
