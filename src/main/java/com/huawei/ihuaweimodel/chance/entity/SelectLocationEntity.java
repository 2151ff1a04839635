/*
 * Holds one selectable location with a name, a code, a sort letter bound from "SortLetters" and a
 * checked flag bound from "isChecked". The sort letter groups entries in an alphabetical list.
 * setLetter derives it from a CityEntity code, while doSortLetters assigns a given letter when
 * this entry's name appears in a supplied array. Getters log an error line on null or empty values
 * and return them unchanged.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SelectLocationEntity  implements Serializable {

    private String name; //地区名称
    private String code;
    @JsonProperty("SortLetters")
    private String sortLetters;
    @JsonProperty("isChecked")
    private boolean checked; //是否选中,默认false

    public SelectLocationEntity() {
    }

    public SelectLocationEntity(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public boolean isChecked() {
        if(!checked){
            LogUtils.error("isChecked is false");
        }else{
            LogUtils.error("isChecked is true");
        }
        return checked;
    }

    public void setIsChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            LogUtils.error("name name is Empty");
        }
        return name;
    }

    public String getCode() {
        if (TextUtils.isEmpty(code)) {
            LogUtils.error("code name is Empty");
        }
        return code;
    }

    public String getSortLetters() {
        if (TextUtils.isEmpty(sortLetters)) {
            LogUtils.error("SortLetters name is Empty");
        }
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Scans locations for an exact match of this entry's name. On a match, this object itself gets
     * location as its sort letter and is returned; otherwise the result is null and nothing
     * changes. With names {"A","B"} and this name "B", this entry is returned with its sort letter
     * set to location. The name must be non-null, since equals is called on it.
     */
    public SelectLocationEntity doSortLetters(String[] locations, String location) {
        SelectLocationEntity locationEntity = null;
        for (int i = 0; i < locations.length; i++) {
            if (this.getName().equals(locations[i])) {
                locationEntity = this;
                locationEntity.setSortLetters(location);
                break;
            }
        }
        return locationEntity;
    }

    /**
     * Upper-cases the first character of the city's code with ROOT locale rules. A letter from A
     * to Z becomes the sort letter, and anything else falls into the "#" group: code "sz" gives
     * "S", and "1x" gives "#". The code must hold at least one character. The method returns this
     * entry, so calls can be chained.
     */
    public SelectLocationEntity setLetter(CityEntity locationEntity) {
        //获取城市编码首字符
        String LTR = locationEntity.getCode().substring(0, 1).toUpperCase(Locale.ROOT);
        if (LTR.matches("[A-Z]")) {
            setSortLetters(LTR.toUpperCase());
        } else {
            setSortLetters("#");
        }
        return this;
    }

}
