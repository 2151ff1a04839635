/*
 * Ordered menu items for one row; the list view reads them directly to build buttons and total
 * width.
 */
package com.huawei.ihuaweibase.pulltorefresh.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，按添加顺序排列菜单项
 */
public class SwipeMenu {
    private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
