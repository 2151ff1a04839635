package com.huawei.ihuaweimodel.news.entity;

/**
 * 频道标签, 同 NewsClassEntity (fid, name)
 */
public class ChannelItem extends NewsClassEntity {
}
