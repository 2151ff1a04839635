/*
 * Holds selection state shared across the process through one lazily created instance: a list of
 * chosen image paths and a new-group flag.
 */
package com.huawei.ihuaweibase.service;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内共享的选图数据: 已选图片的路径(计入最多可选张数)和"新建分组"标记.
 */
public class DataHelpService {
    private static DataHelpService instance;

    private final List<String> selectWordPath = new ArrayList<String>();
    private boolean newGroup;

    private DataHelpService() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized DataHelpService getRbsHelpService() {
        if (instance == null) {
            instance = new DataHelpService();
        }
        return instance;
    }

    public boolean isNewGroup() {
        return newGroup;
    }

    public void setNewGroup(boolean newGroup) {
        this.newGroup = newGroup;
    }

    /**
     * Returns the live list, so callers add and clear paths on it directly.
     */
    public List<String> getSelectWordPath() {
        return selectWordPath;
    }
}
