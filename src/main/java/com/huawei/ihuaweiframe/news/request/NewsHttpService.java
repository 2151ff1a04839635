/*
 * Builds and dispatches the news module's requests through BaseService. Each public method creates
 * an HttpRequstParams bound to the caller's Context and ResultCallback, records the class or
 * classes the response is parsed into, sets a URL and returns the Feature that BaseService hands
 * back. For every method except addReplay, the static isMock flag picks the source: false reads a
 * bundled JSON file through getFeatureByFile, true sends an asynchronous request to a UrlContent
 * address, passing the varargs tParam along unchanged. Only getNewsRecommend and
 * getNewsOtherlistcontentEtity set cache options. One shared instance is reached through
 * getInstance.
 */
package com.huawei.ihuaweiframe.news.request;

import android.content.Context;

import com.huawei.ihuaweibase.http.BaseService;
import com.huawei.ihuaweibase.http.bean.Feature;
import com.huawei.ihuaweibase.http.bean.HttpRequstParams;
import com.huawei.ihuaweibase.http.bean.PageResult;
import com.huawei.ihuaweibase.http.bean.Result;
import com.huawei.ihuaweibase.http.interfaces.callback.ResultCallback;
import com.huawei.ihuaweibase.http.utils.IsFetchCacheUtil;
import com.huawei.ihuaweiframe.common.constant.UrlContent;
import com.huawei.ihuaweimodel.news.entity.AddCollectionEntity;
import com.huawei.ihuaweimodel.news.entity.AddVoteEntity;
import com.huawei.ihuaweimodel.news.entity.NewsClassEntity;
import com.huawei.ihuaweimodel.news.entity.NewsInfoEntity;
import com.huawei.ihuaweimodel.news.entity.NewsOtherlistcontentEtity;
import com.huawei.ihuaweimodel.news.entity.NewsRecommend;
import com.huawei.ihuaweimodel.news.entity.VideoInfoEntity;

/**
 *  <功能描述> 业务接口类
 *
 */

public final class NewsHttpService {
    /**
     * Selects the data source for every method except addReplay: false reads a local mock file,
     * true sends to the server. Nothing in this class reassigns it, so the network branch is the
     * one taken.
     */
    private static boolean isMock = true;
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static NewsHttpService mNewsHttpService;

    /**
     * Private, so the only instance is the one made by getInstance.
     */
    private NewsHttpService() {

    }

    /**
     * 返回NewsHttpService实例
     * @return
     */
    public synchronized static NewsHttpService getInstance() {
        // getInstance is synchronized, so two threads cannot both see null here and create two
        // instances.
        if (mNewsHttpService == null) {
            mNewsHttpService = new NewsHttpService();
        }
        return mNewsHttpService;
    }


    /***
     * 获取资讯频道标签栏数据
     */
    public Feature<PageResult<NewsClassEntity>> getNewfragmentTags(Context context, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        // The result type PageResult<NewsClassEntity> is given in two parts, the outer template
        // and its element class, because a single Class object cannot carry a type argument.
        params.setTemplateClass(PageResult.class);
        params.setParameterClass(NewsClassEntity.class);

        // Both branches assign this, so the method returns whatever BaseService produces.
        Feature<PageResult<NewsClassEntity>> feature = null;
        if (!isMock) {
            params.setRequestUrl("mock/news/newsfragmenttags.json");
            //直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {
            params.setRequestUrl(UrlContent.NEWFRAGMENTTAGS);
            // The explicit type argument fixes the generic Feature type, which sendAsyncTask
            // cannot infer from params alone.
            feature = BaseService.getInstance().<PageResult<NewsClassEntity>>sendAsyncTask(params, tParam);
        }

        return feature;

    }

    /***
     * 获取推荐数据
     */
    public Feature<Result<NewsRecommend>> getNewsRecommend(Context context, boolean isSaveCache, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        params.setTemplateClass(Result.class);
        params.setParameterClass(NewsRecommend.class);


        Feature<Result<NewsRecommend>> feature = null;
        if (!isMock) {
            params.setRequestUrl("mock/news/newsfragmenttags.json");
            //直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {
            params.setRequestUrl(UrlContent.NEWSRECOMMEND);
            // The caller decides whether the response is written to the cache.
            params.setSaveCache(isSaveCache);
            // A fixed key, so every caller shares one cached recommendation entry.
            params.setKeyName("NewsRecommend");
            // IsFetchCacheUtil decides from the request URL whether to read the cache, so the URL
            // must already be set on params before this call.
            boolean isFetchCach = IsFetchCacheUtil.instance().isFetchCach(params.getRequestUrl());
            params.setFetchCache(isFetchCach);
            feature = BaseService.getInstance().<Result<NewsRecommend>>sendAsyncTask(params, tParam);
        }


        return feature;
    }


    /***
     * 获取资讯频道列表内容数据
     */
    public Feature<PageResult<NewsOtherlistcontentEtity>> getNewsOtherlistcontentEtity(Context context, String keyName, boolean isFetchCach, boolean isSaveCache, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        params.setTemplateClass(PageResult.class);
        params.setParameterClass(NewsOtherlistcontentEtity.class);

        Feature<PageResult<NewsOtherlistcontentEtity>> feature = null;
        if (!isMock) {
            params.setRequestUrl("mock/news/newsfragmenttags.json");
            // 直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {
            params.setRequestUrl(UrlContent.NEWSOTHERLISTCONTENTETITY);
            params.setSaveCache(isSaveCache);
            // The key comes from the caller, so different callers can keep separate cache entries
            // for the same URL.
            params.setKeyName(keyName);
            // Unlike getNewsRecommend, which asks IsFetchCacheUtil, here the caller decides
            // whether the cache is read.
            params.setFetchCache(isFetchCach);

            feature = BaseService.getInstance().<PageResult<NewsOtherlistcontentEtity>>sendAsyncTask(params, tParam);
        }

        return feature;

    }

    /***
     * 获取新闻详情内容数据
     */
    public Feature<NewsInfoEntity> getNewsInfoEntity(Context context, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        // NewsInfoEntity is not generic, so only a template class is set and no parameter class is
        // needed.
        params.setTemplateClass(NewsInfoEntity.class);

        Feature<NewsInfoEntity> feature = null;
        if (!isMock) {
            params.setRequestUrl("mock/news/newsfragmenttags.json");
            // 直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {
            params.setRequestUrl(UrlContent.NEWSINFOENTITY);
            feature = BaseService.getInstance().<NewsInfoEntity>sendAsyncTask(params, tParam);
        }

        return feature;

    }

    /***
     * 新增投票数
     */
    public Feature<AddVoteEntity> getAddVote(Context context, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        // getAddCommentVote, addReport, addReplay and addPostCommentReplay parse their responses
        // into this same AddVoteEntity type.
        params.setTemplateClass(AddVoteEntity.class);

        Feature<AddVoteEntity> feature = null;
        if (!isMock) {
            params.setRequestUrl("mock/news/newsfragmenttags.json");
            // 直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {
            params.setRequestUrl(UrlContent.ADDVOTEENTITY);
            feature = BaseService.getInstance().<AddVoteEntity>sendAsyncTask(params, tParam);
        }
        return feature;

    }


    /**视频播放地址接口
     * @param context
     * @param resultCallback
     * @param tParam
     * @return
     */
    public Feature<PageResult<VideoInfoEntity>> getVideoUrl(Context context, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        // Same two-part result description as getNewfragmentTags, here for a page of
        // VideoInfoEntity.
        params.setTemplateClass(PageResult.class);
        params.setParameterClass(VideoInfoEntity.class);

        Feature<PageResult<VideoInfoEntity>> feature = null;
        if (!isMock) {
            params.setRequestUrl("mock/news/newsfragmenttags.json");
            // 直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {

            // UrlContent.VIDEOURL is the address registered with this request's parameter names (uid, infoId).
            params.setRequestUrl(UrlContent.VIDEOURL);

            feature = BaseService.getInstance().<PageResult<VideoInfoEntity>>sendAsyncTask(params, tParam);
        }

        return feature;

    }


    /***
     * 新增评论投票数
     */
    public Feature<AddVoteEntity> getAddCommentVote(Context context, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        params.setTemplateClass(AddVoteEntity.class);

        Feature<AddVoteEntity> feature = null;
        if (!isMock) {
            params.setRequestUrl("mock/news/newsfragmenttags.json");
            // 直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {
            // This differs from getAddVote only in the URL.
            params.setRequestUrl(UrlContent.ADDVOTECOMMENTENTITY);
            feature = BaseService.getInstance().<AddVoteEntity>sendAsyncTask(params, tParam);
        }
        return feature;

    }


    /***
     * 新闻举报
     */
    public Feature<AddVoteEntity> addReport(Context context, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        params.setTemplateClass(AddVoteEntity.class);

        Feature<AddVoteEntity> feature = null;
        if (!isMock) {
            params.setRequestUrl("mock/news/newsfragmenttags.json");
            // 直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {
            // The report response reuses the vote entity type.
            params.setRequestUrl(UrlContent.ADDREPORT);
            feature = BaseService.getInstance().<AddVoteEntity>sendAsyncTask(params, tParam);
        }


        return feature;

    }


    /***
     * 用户点击收藏
     */
    public Feature<AddCollectionEntity> collect(Context context, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        params.setTemplateClass(AddCollectionEntity.class);

        Feature<AddCollectionEntity> feature = null;
        if (!isMock) {
            params.setRequestUrl("mock/news/newsfragmenttags.json");
            // 直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {
            // collect and deleteCollect both parse into AddCollectionEntity and differ only in the
            // URL they send to.
            params.setRequestUrl(UrlContent.ADDCOLLECTIONENTITY);
            feature = BaseService.getInstance().<AddCollectionEntity>sendAsyncTask(params, tParam);
        }

        return feature;

    }

    /***
     * 用户取消收藏
     */
    public Feature<AddCollectionEntity> deleteCollect(Context context, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        params.setTemplateClass(AddCollectionEntity.class);

        Feature<AddCollectionEntity> feature = null;
        if (!isMock) {
            params.setRequestUrl("mock/news/newsfragmenttags.json");
            // 直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {
            params.setRequestUrl(UrlContent.DELETECOLLECTIONENTITY);
            feature = BaseService.getInstance().<AddCollectionEntity>sendAsyncTask(params, tParam);
        }

        return feature;

    }

    /***
     * 新增评论
     */
    public Feature<AddVoteEntity> addReplay(Context context, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        params.setTemplateClass(AddVoteEntity.class);

        // There is no isMock branch, so this request always goes to the server, whatever the flag
        // holds.
        params.setRequestUrl(UrlContent.ADDCOMMENTENTITY);

        Feature<AddVoteEntity> feature = BaseService.getInstance().<AddVoteEntity>sendAsyncTask(params, tParam);

        return feature;

    }


    /***
     * 新闻搏客新增回复
     */
    public Feature<AddVoteEntity> addPostCommentReplay(Context context, ResultCallback resultCallback, Object... tParam) {

        HttpRequstParams params = new HttpRequstParams(context, resultCallback);

        params.setTemplateClass(AddVoteEntity.class);

        Feature<AddVoteEntity> feature = null;
        if (!isMock) {
            // The mock file here is newsentity.json, not the file the other methods read.
            params.setRequestUrl("mock/news/newsentity.json");
            // 直接读取本地数据不连接网络
            feature = BaseService.getInstance().getFeatureByFile(params);
        } else {
            // tParam is passed unchanged, so its values and their order are decided between the
            // caller and BaseService.
            params.setRequestUrl(UrlContent.ADDPOSTCOMMENTENTITY);
            feature = BaseService.getInstance().<AddVoteEntity>sendAsyncTask(params, tParam);
        }

        return feature;
    }


}
