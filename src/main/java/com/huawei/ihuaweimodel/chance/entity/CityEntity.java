/*
 * Holds one city entry bound from JSON: a code, a language, a name and a country. Each getter
 * writes an error log line when its value is null or empty but still returns the value unchanged,
 * so callers must handle null themselves. toString prints all four fields for logging.
 */
package com.huawei.ihuaweimodel.chance.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.ihuaweibase.utils.LogUtils;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CityEntity implements Serializable {
    private String code;
    private String language;
    private String name;
    private String country;

    public String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            LogUtils.error("language name is Empty");
        }
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            LogUtils.error("name name is Empty");
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * SelectLocationEntity.setLetter reads the first character of this code, so that path needs a
     * code of at least one character, whatever is logged here.
     */
    public String getCode() {
        if (TextUtils.isEmpty(code)) {
            LogUtils.error("code name is Empty");
        }
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        if (TextUtils.isEmpty(country)) {
            LogUtils.error("country name is Empty");
        }
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String toString() {
        return "CityEntity{" +
                "code='" + code + '\'' +
                ", language='" + language + '\'' +
                ", name='" + name + '\'' +
                ", country='" + country + '\'' +
                '}';
    }
}
