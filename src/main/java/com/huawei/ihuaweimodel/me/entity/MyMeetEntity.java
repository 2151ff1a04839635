/*
 * JSON record of one meeting: its name, address, country, place and area names, and begin and end
 * times as strings, plus an edit flag that is set locally.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MyMeetEntity implements Serializable {
    private String meetName;
    private String meetAddress;
    private String countryName;
    private String placeName;
    private String areaName;
    private String beginTime;
    private String endTime;
    /**
     * Written only through setIsEdit; the class has no getter for it.
     */
    private boolean isEdit;

    public String getMeetName() {
        return meetName;
    }

    public String getMeetAddress() {
        return meetAddress;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The only setter in the class; the JSON fields above are exposed through getters alone.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
