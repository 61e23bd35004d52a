/*
 * Wraps the InterfaceManageBean list for AC port data. setPortList stores the given reference and
 * getPortList returns it unchanged, so changes made through either side show through.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;

import java.util.List;

/**
 * AC监控详情端口数据
 */
public class DevMntPortList {
    /**
     * 端口面板
     */
    private List<InterfaceManageBean> portList;

    public List<InterfaceManageBean> getPortList() {
        return portList;
    }

    public void setPortList(List<InterfaceManageBean> portList) {
        this.portList = portList;
    }
}
