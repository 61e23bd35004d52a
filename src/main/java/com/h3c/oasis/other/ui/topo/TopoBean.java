/*
 * Holds one topology tree for the summary view: its root node plus the leaf count and level count.
 * SummaryTopoLayout.onMeasure writes these counts back on every measure pass and reads them to
 * size the diagram.
 */
package com.h3c.oasis.other.ui.topo;

public class TopoBean {

    private TopoDeviceBean dissociativeBean;

    /**
     * true 当前设备成环
     */
    private boolean containsRing;

    /**
     * 树形结构的宽 叶子节点数量
     */
    private int widthCount;

    /**
     * 树形结构的高 节点层数
     */
    private int heightCount;

    /**
     * 树的根节点
     */
    private TopoDeviceBean deviceBean;

    public TopoDeviceBean getDissociativeBean() {
        return dissociativeBean;
    }

    public void setDissociativeBean(TopoDeviceBean dissociativeBean) {
        this.dissociativeBean = dissociativeBean;
    }

    public boolean isContainsRing() {
        return containsRing;
    }

    public void setContainsRing(boolean containsRing) {
        this.containsRing = containsRing;
    }

    public int getWidthCount() {
        return widthCount;
    }

    /**
     * Overwritten on every measure with the number of visible leaf columns, so a value set
     * elsewhere does not survive layout.
     */
    public void setWidthCount(int widthCount) {
        this.widthCount = widthCount;
    }

    public int getHeightCount() {
        return heightCount;
    }

    /**
     * Overwritten on every measure with the depth of visible levels; the layout multiplies it by
     * childH + dY.
     */
    public void setHeightCount(int heightCount) {
        this.heightCount = heightCount;
    }

    public TopoDeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(TopoDeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }
}
