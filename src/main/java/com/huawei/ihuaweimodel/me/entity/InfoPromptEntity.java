/*
 * A message code plus data keyed by string, with each value read as an InforEntity. Unknown JSON
 * fields are skipped and the class has only getters.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class InfoPromptEntity implements Serializable {
    private String messageCode;
    private Map<String, InforEntity> data;

    public String getMessageCode() {
        return messageCode;
    }

    public Map<String, InforEntity> getData() {
        return data;
    }
}
