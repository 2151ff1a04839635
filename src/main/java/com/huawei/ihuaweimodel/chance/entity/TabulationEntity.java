/*
 * Carries one page of results read by Jackson, which skips unknown JSON keys and leaves empty
 * fields out when writing. pageVO is exposed read-only with no setter, and result holds the list
 * of Change items.
 */
package com.huawei.ihuaweimodel.chance.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TabulationEntity implements Serializable {
    private PositionEntity pageVO;

    public PositionEntity getPageVO() {
        return pageVO;
    }

    private List<Change> result;
    public List<Change> getResult() {
        return result;
    }

    public void setResult(List<Change> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Builds the text from both fields; a null list or page prints as the word null.
        return "TabulationEntity{" +
                "pageVO=" + pageVO +
                ", result=" + result +
                '}';
    }
}
