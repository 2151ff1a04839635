/*
 * A response whose data is a list of string-to-string maps, one map per entry. Unknown JSON fields
 * are skipped and there are no setters.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class InfoValueListEntity implements Serializable {
    private List<Map<String, String>> data;

    public List<Map<String, String>> getData() {
        return data;
    }
}
