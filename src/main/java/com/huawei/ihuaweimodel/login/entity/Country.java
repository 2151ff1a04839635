/*
 * Describes one country by English and Chinese names, an index letter, a country code, a short
 * name and a first flag. Instances sort by English name through compareTo.
 */
package com.huawei.ihuaweimodel.login.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Country implements Serializable, Comparable<Country> {
    public String nameEN;
    public String nameCN;
    public String letter;
    public String countryCode;
    public String shortName;
    /**
     * The JSON key isFirst maps onto the field first; the setter is named setIsFirst.
     */
    @JsonProperty(value = "isFirst")
    public boolean first;

    @Override
    public String toString() {
        return "Country{" +
                "nameEN='" + nameEN + '\'' +
                ", nameCN='" + nameCN + '\'' +
                ", shortName='" + shortName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }

    public boolean isFirst() {
        return first;
    }

    public void setIsFirst(boolean first) {
        this.first = first;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getNameEN() {
        return nameEN;
    }

    public String getNameCN() {
        return nameCN;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Orders by nameEN with String.compareTo, which is case-sensitive: "Austria" comes before
     * "Brazil", but "brazil" comes after "Zambia". A null nameEN on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Country another) {
        return this.nameEN.compareTo(another.nameEN);
    }
}
