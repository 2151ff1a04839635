/*
 * Holds the status strings of five process nodes, A through E, each paired with a show value, as
 * they arrive in one JSON object. The annotations bind capitalized keys such as ANode and
 * ShowANode to lowercase fields. Each getter and setter simply reads or writes its field and does
 * not check the value.
 */
package com.huawei.ihuaweimodel.me.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//Node状态
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class NodeStatus implements Serializable {
    /**
     * Without these annotations, Jackson would name each property after its getter, such as anode.
     * The capitalized keys would then be silently ignored, because unknown keys are allowed.
     */
    @JsonProperty("ANode")
    private String anode;//A节点状态
    @JsonProperty("CNode")
    private String cnode;//C节点状态
    @JsonProperty("BNode")
    private String bnode;//B节点状态
    @JsonProperty("ENode")
    private String enode;//E节点状态
    @JsonProperty("DNode")
    private String dnode;//D节点状态
    /**
     * Each Show field pairs with the node of the same letter, so ShowANode goes with ANode. The
     * fields are declared out of letter order, but keys bind by name, so the order has no effect.
     */
    @JsonProperty("ShowANode")
    private String showanode;//录用显示
    @JsonProperty("ShowBNode")
    private String showbnode;//终面显示
    @JsonProperty("ShowCNode")
    private String showcnode;//主管显示
    @JsonProperty("ShowDNode")
    private String showdnode;//笔试显示
    @JsonProperty("ShowENode")
    private String showenode;//hr显示

    public String getShowanode() {
        return showanode;
    }

    public void setShowanode(String showanode) {
        this.showanode = showanode;
    }

    public String getShowenode() {
        return showenode;
    }

    public void setShowenode(String showenode) {
        this.showenode = showenode;
    }

    public String getShowdnode() {
        return showdnode;
    }

    public void setShowdnode(String showdnode) {
        this.showdnode = showdnode;
    }

    public String getShowbnode() {
        return showbnode;
    }

    public void setShowbnode(String showbnode) {
        this.showbnode = showbnode;
    }

    public String getShowcnode() {
        return showcnode;
    }

    public void setShowcnode(String showcnode) {
        this.showcnode = showcnode;
    }

    public String getAnode() {
        return anode;
    }

    public void setAnode(String anode) {
        this.anode = anode;
    }

    public String getCnode() {
        return cnode;
    }

    public void setCnode(String cnode) {
        this.cnode = cnode;
    }

    public String getBnode() {
        return bnode;
    }

    public void setBnode(String bnode) {
        this.bnode = bnode;
    }

    public String getEnode() {
        return enode;
    }

    public void setEnode(String enode) {
        this.enode = enode;
    }

    public String getDnode() {
        return dnode;
    }

    public void setDnode(String dnode) {
        this.dnode = dnode;
    }
}
