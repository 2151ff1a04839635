/*
 * Defines the callback a share source implements to hand over its ShareDataModel and one of the
 * share-type codes declared here.
 */
package com.huawei.ihuaweiframe.common.share.interfaces;

import com.huawei.ihuaweimodel.community.entity.ShareDataModel;

/**
 * 分享回调
 */
public interface OnShareListener {

    int SHARE_ERROR = 0; // 分享对象错误

    int SHARE_FORUM = 17; // 论坛分享

    int SHARE_VIDEO = 18; // 视频分享

    int SHARE_PAPER = 19; // 文章分享

    int SHARE_CIRCLE = 20; // 新闻分享

    int SHARE_IMAGE = 21; // 图片分享

    int SHARE_WEBURL = 22; // 网页分享


    ShareDataModel getShareDataModel();

    int getShareType();
}
