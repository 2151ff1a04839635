/*
 * Called on each row bind with an empty menu to fill.
 */
package com.huawei.ihuaweibase.pulltorefresh.swipemenulistview;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
