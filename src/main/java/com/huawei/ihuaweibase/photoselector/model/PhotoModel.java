/*
 * Photo record whose equality and hash depend only on originalPath. Two instances with the same
 * path therefore match in lists and hash sets, even when only one of them is checked.
 */
package com.huawei.ihuaweibase.photoselector.model;

import java.io.Serializable;

/**
 * 照片：原图路径和是否选中。两张照片路径相同即相等
 */
public class PhotoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String originalPath;
    private boolean isChecked;

    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhotoModel)) {
            return false;
        }
        String other = ((PhotoModel) o).originalPath;
        // Two null paths count as equal, and a null path never equals a non-null one.
        return originalPath == null ? other == null : originalPath.equals(other);
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which keeps hashing consistent with equals.
        return originalPath == null ? 0 : originalPath.hashCode();
    }
}
