/*
 * Wraps a single MobileEntity under the JSON key data. Unknown keys are ignored, and a null data
 * is omitted on write.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MobileBaseEntity implements Serializable {
    private MobileEntity data;

    public MobileEntity getData() {
        return data;
    }

    public void setData(MobileEntity data) {
        this.data = data;
    }
}
