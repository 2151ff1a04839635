/*
 * Holds four flags, for bank, basic info, family and other data, each a string read from a
 * capitalised JSON key. MobileBaseEntity holds one of these under data. Unknown keys are ignored,
 * and null or empty flags are omitted on write.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MobileEntity implements Serializable {

    /**
     * The flags are strings, not booleans, so their values are compared as text. A missing key
     * leaves the field null.
     */
    @JsonProperty("MobileBankFlag")
    private String mobileBankFlag;
    @JsonProperty("MobileBasicinfoFlag")
    private String mobileBasicinfoFlag;
    @JsonProperty("MobileFamilyFlag")
    private String mobileFamilyFlag;
    @JsonProperty("MobileOtherFlag")
    private String mobileOtherFlag;


    public String getMobileBankFlag() {
        return mobileBankFlag;
    }

    public void setMobileBankFlag(String mobileBankFlag) {
        this.mobileBankFlag = mobileBankFlag;
    }

    public String getMobileBasicinfoFlag() {
        return mobileBasicinfoFlag;
    }

    public void setMobileBasicinfoFlag(String mobileBasicinfoFlag) {
        this.mobileBasicinfoFlag = mobileBasicinfoFlag;
    }

    public String getMobileFamilyFlag() {
        return mobileFamilyFlag;
    }

    public void setMobileFamilyFlag(String mobileFamilyFlag) {
        this.mobileFamilyFlag = mobileFamilyFlag;
    }

    public String getMobileOtherFlag() {
        return mobileOtherFlag;
    }

    public void setMobileOtherFlag(String mobileOtherFlag) {
        this.mobileOtherFlag = mobileOtherFlag;
    }
}
