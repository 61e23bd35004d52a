/*
 * Holds one switch port entry as a plain mutable record: a port index, a display name and a member
 * id. Each value is set and read through its own accessor, with no checks.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate.bean;

/**
 * 交换机端口列表相关实体
 */
public class UpPortBean {
    private int ifIndex;//端口索引
    private String portName;//端口名称
    private int rootId;//成员Id


    public int getIfIndex() {
        return ifIndex;
    }

    public String getPortName() {
        return portName;
    }

    public int getRootId() {
        return rootId;
    }


    public void setIfIndex(int ifIndex) {
        this.ifIndex = ifIndex;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }
}
