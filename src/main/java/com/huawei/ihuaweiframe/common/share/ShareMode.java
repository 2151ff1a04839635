/*
 * Lists the share targets, each holding a label string resource id and an icon resource id that
 * ShareAdapter displays. mapIntToValue finds a mode by its label id and falls back to getDefault.
 */
package com.huawei.ihuaweiframe.common.share;

import com.huawei.ihuaweiframe.R;

/**
 * 分享类型
 */


public enum ShareMode {

    /**
     * SHARE_WEIXIN_MOMENTS and SHARE_GROUP_FRIEND share one icon, as do SHARE_TENCENT_QQ_ZONE and
     * SHARE_TENCENT_WEIBO, while their labels differ.
     */
    SHARE_WEIXIN(R.string.share_weixin, R.mipmap.share_weixin),
    SHARE_WEIXIN_MOMENTS(R.string.share_weixin_moments, R.mipmap.share_friend_group),
    SHARE_TENCENT_QQ(R.string.share_tencent_qq, R.mipmap.share_terncent),
    SHARE_TENCENT_QQ_ZONE(R.string.share_tencent_qq_zone, R.mipmap.share_qq_zone),
    SHARE_XINLAN_WEIBO(R.string.share_xinlan_weibo, R.mipmap.btn_weibo),
    SHARE_MAIL(R.string.share_mail, R.mipmap.share_hw_email),
    SHARE_GROUP_FRIEND(R.string.share_group_friend, R.mipmap.share_friend_group),
    SHARE_TENCENT_WEIBO(R.string.share_tencent_weibo, R.mipmap.share_qq_zone);


    private int mStringInt;
    private int mImageValue;

    /**
     * A linear search over values() by label resource id. An id that matches no mode returns
     * SHARE_WEIXIN, never null.
     */
    static ShareMode mapIntToValue(int stringValue) {
        for (ShareMode pushToModel : values()) {
            if (stringValue == pushToModel.getStringValue()) {
                return pushToModel;
            }
        }
        return getDefault();
    }

    /**
     * ~ 获取默认分享
     *
     * @return 默认的分享类型
     */
    static ShareMode getDefault() {
        return SHARE_WEIXIN;
    }

    /**
     * Both fields are set only here and have no setters, so each constant's ids stay as declared.
     */
    private ShareMode(int stringInt, int image) {
        this.mStringInt = stringInt;
        this.mImageValue = image;
    }

    public int getStringValue() {
        return mStringInt;
    }

    public int getImageValue() {
        return mImageValue;
    }
}
