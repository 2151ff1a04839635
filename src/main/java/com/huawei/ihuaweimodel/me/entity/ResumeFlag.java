/*
 * Holds two strings, campus and experienced, as plain serializable values; unlike the other
 * entities here it has no Jackson annotations.
 */
package com.huawei.ihuaweimodel.me.entity;

import java.io.Serializable;

public class ResumeFlag implements Serializable {
    private String campus;  // 校园应聘
    private String experienced; // 有经验

    public String getCampus() {
        return campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public String getExperienced() {
        return experienced;
    }

    public void setExperienced(String experienced) {
        this.experienced = experienced;
    }
}
