/*
 * One link from a child device to a parent device, holding the parent's identity, the ports at
 * both ends and the link state. SummaryTopoUtils reads only parentId, matching it against node
 * identities to build the tree.
 */
package com.h3c.oasis.other.ui.topo;

public class TopoParentBean {

    /**
     * 所属的父设备id
     */
    private int parentId;
    /**
     * 所属的父设备端口
     */
    private String parentPort;
    /**
     * 子设备端口
     */
    private String childPort;
    /**
     * 子设备联线状态
     */
    private boolean linked;
    /**
     * 连线状态
     */
    private int linkStatus;

    public String getParentPort() {
        return parentPort;
    }

    public String getChildPort() {
        return childPort;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public void setParentPort(String parentPort) {
        this.parentPort = parentPort;
    }

    public void setChildPort(String childPort) {
        this.childPort = childPort;
    }

    public boolean isLinked() {
        return linked;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Integer.MAX_VALUE denotes the virtual root and makes addParentBean put this link first.
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Equal whenever parentId matches, ignoring ports and link state, so addParentBean keeps only
     * one link per parent device even when several ports connect the two.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TopoParentBean && parentId == ((TopoParentBean) obj).getParentId();
    }
}
