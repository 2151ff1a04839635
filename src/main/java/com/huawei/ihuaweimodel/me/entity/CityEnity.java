/*
 * One row of a grouped city list: the group key, the city name, the group's index and a checked
 * flag; only the flag has a setter.
 */
package com.huawei.ihuaweimodel.me.entity;

import java.io.Serializable;

public class CityEnity implements Serializable {
    private String key; //大类
    private String city; //城市
    private int keyPosition; //大类序号
    private boolean isChecked; //是否已被选中

    public String getKey() {
        return key;
    }

    public String getCity() {
        return city;
    }

    public int getKeyPosition() {
        return keyPosition;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
