/*
 * Holds one answer option of a questionnaire question: a name and a value bound to JSON, plus a
 * selection flag that lives only in memory.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

//问题选项数据模型
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MyOptionListEntity {
    private String optionName;//选项名称
    private String optionValue;//选项值
    /**
     * Excluded from JSON in both directions, so an option parsed through the no-argument
     * constructor starts unselected and the choice is never written out. Marking it transient has
     * no effect here, because the class is not Serializable.
     */
    @JsonIgnore
    private transient boolean ansState;//选项选择的状态

    public MyOptionListEntity() {
    }

    public MyOptionListEntity(String optionName, String optionValue, boolean ansState) {
        this.optionName = optionName;
        this.optionValue = optionValue;
        this.ansState = ansState;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public boolean isAnsState() {
        return ansState;
    }

    public void setAnsState(boolean ansState) {
        this.ansState = ansState;
    }

    @Override
    public String toString() {
        // Produces JSON-like text with the flag under the key ans_state. The single quotes mean a
        // strict JSON parser cannot read it.
        return "{" +
                "optionName:'" + optionName + '\'' +
                ", optionValue:'" + optionValue + '\'' +
                ", ans_state:" + ansState +
                '}';
    }
}
