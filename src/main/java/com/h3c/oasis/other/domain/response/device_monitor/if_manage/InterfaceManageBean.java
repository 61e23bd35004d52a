/*
 * Combines three per-port objects, PhyInterfaceBean, PhyIfStatusBean and PoePortsBean, with three
 * flags into one item. Each part is set on its own and may be null, so readers must check before
 * use.
 */
package com.h3c.oasis.other.domain.response.device_monitor.if_manage;

public class InterfaceManageBean {
    /**
     * Because the field is named isWan, its accessors are isWan and setWan, which drops the extra
     * prefix.
     */
    private boolean isWan;
    private boolean loop;
    /**
     * Defaults to false, and nothing here resets it when the other parts change.
     */
    private boolean selectStatus;
    private PhyInterfaceBean phyInterfaceBean;
    private PhyIfStatusBean phyIfStatusBean;
    private PoePortsBean poePortsBean;

    public PhyIfStatusBean getPhyIfStatusBean() {
        return phyIfStatusBean;
    }

    public PhyInterfaceBean getPhyInterfaceBean() {
        return phyInterfaceBean;
    }

    public PoePortsBean getPoePortsBean() {
        return poePortsBean;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public boolean isWan() {
        return isWan;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setPhyIfStatusBean(PhyIfStatusBean phyIfStatusBean) {
        this.phyIfStatusBean = phyIfStatusBean;
    }

    public void setPhyInterfaceBean(PhyInterfaceBean phyInterfaceBean) {
        this.phyInterfaceBean = phyInterfaceBean;
    }

    public void setPoePortsBean(PoePortsBean poePortsBean) {
        this.poePortsBean = poePortsBean;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    public void setWan(boolean wan) {
        isWan = wan;
    }
}
