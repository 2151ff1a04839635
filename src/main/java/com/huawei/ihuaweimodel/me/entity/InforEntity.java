package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Display, editable and require flags are Strings, so a missing key gives null rather than false,
 * and checks compare their text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class InforEntity implements Serializable {

    @JsonProperty("FieldDisplay")
    private String fieldDisplay;
    /**
     * Key FieldLabelCn maps to a field spelled fieldlabelcn; the getter keeps that all-lowercase
     * spelling.
     */
    @JsonProperty("FieldLabelCn")
    private String fieldlabelcn;
    @JsonProperty("FieldEditable")
    private String fieldEditable;
    @JsonProperty("FieldRequire")
    private String fieldRequire;
    @JsonProperty("FieldLabelEn")
    private String fieldLabelEn;


    public String getFieldDisplay() {
        return fieldDisplay;
    }

    public void setFieldDisplay(String fieldDisplay) {
        this.fieldDisplay = fieldDisplay;
    }

    public String getFieldlabelcn() {
        return fieldlabelcn;
    }

    public void setFieldlabelcn(String fieldlabelcn) {
        this.fieldlabelcn = fieldlabelcn;
    }

    public String getFieldEditable() {
        return fieldEditable;
    }

    public void setFieldEditable(String fieldEditable) {
        this.fieldEditable = fieldEditable;
    }

    public String getFieldRequire() {
        return fieldRequire;
    }

    public void setFieldRequire(String fieldRequire) {
        this.fieldRequire = fieldRequire;
    }

    public String getFieldLabelEn() {
        return fieldLabelEn;
    }

    public void setFieldLabelEn(String fieldLabelEn) {
        this.fieldLabelEn = fieldLabelEn;
    }
}
