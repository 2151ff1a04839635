/*
 * Holds a welcome payload that Jackson maps from JSON keys with capital letters, such as
 * HealthTitle, TnFlag, EditStatus and NodeStatus, onto lower-case fields, two of which are nested
 * status objects. Unknown keys are skipped when reading, and null or empty fields are left out
 * when writing.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class WelcomeEntity implements Serializable {
    /**
     * 欢迎语句
     */
    @JsonProperty("HealthTitle")
    private boolean healthtitle;

    /**
     * 标签
     */
    @JsonProperty("TnFlag")
    private String tnflag;

    /**
     * 活动
     */
    @JsonProperty("EditStatus")
    private EditStatus editStatus;

    /**
     * 节点
     */
    @JsonProperty("NodeStatus")
    private NodeStatus nodeStatus;

    /**
     * The HealthTitle value is a boolean here, so when the key is missing on read the field keeps
     * its default of false.
     */
    public boolean isHealthtitle() {
        return healthtitle;
    }

    public void setHealthtitle(boolean healthtitle) {
        this.healthtitle = healthtitle;
    }

    public String getTnflag() {
        return tnflag;
    }

    public void setTnflag(String tnflag) {
        this.tnflag = tnflag;
    }

    public EditStatus getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(EditStatus editStatus) {
        this.editStatus = editStatus;
    }

    public NodeStatus getNodeStatus() {
        return nodeStatus;
    }

    /**
     * Stores into nodeStatus. The parameter's underscore name has no effect on mapping, which
     * follows the field's NodeStatus key.
     */
    public void setNodeStatus(NodeStatus node_status) {
        this.nodeStatus = node_status;
    }
}
