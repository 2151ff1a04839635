/*
 * Carries the offer status and send-out template strings read from a JSON response. Unknown keys
 * are ignored, and null or empty values are dropped when the object is written back to JSON.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class QueryOfferEntity implements Serializable {
    private String offerStatus;
    private String sendOutTemplate;

    public String getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public String getSendOutTemplate() {
        return sendOutTemplate;
    }

    public void setSendOutTemplate(String sendOutTemplate) {
        this.sendOutTemplate = sendOutTemplate;
    }
}
