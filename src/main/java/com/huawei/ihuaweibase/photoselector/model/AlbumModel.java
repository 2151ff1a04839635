/*
 * Album record whose name and cover path are fixed at construction; only the count and the checked
 * flag change afterwards.
 */
package com.huawei.ihuaweibase.photoselector.model;

/**
 * 相册：名称、照片数、封面照片路径、是否选中
 */
public class AlbumModel {
    private String name;
    private int count;
    private String recentPhoto;
    /**
     * False unless the four-argument constructor sets it.
     */
    private boolean isCheck;

    public AlbumModel(String name, int count, String recentPhoto) {
        this.name = name;
        this.count = count;
        this.recentPhoto = recentPhoto;
    }

    public AlbumModel(String name, int count, String recentPhoto, boolean isCheck) {
        this(name, count, recentPhoto);
        this.isCheck = isCheck;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getRecentPhoto() {
        return recentPhoto;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Adds one with no bound, so a count of 3 becomes 4.
     */
    public void increaseCount() {
        count++;
    }
}
