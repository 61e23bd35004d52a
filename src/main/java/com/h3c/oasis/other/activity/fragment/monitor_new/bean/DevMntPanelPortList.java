/*
 * Wraps the AcPanelPort list for the AC simulated port panel. The list reference is stored and
 * returned exactly as given, and null is allowed.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

import com.h3c.oasis.other.domain.min_mode.AcPanelPort;

import java.util.List;

/**
 * AC监控详情模拟面板数据
 */
public class DevMntPanelPortList {
    /**
     * 端口面板
     */
    private List<AcPanelPort> portList;

    public List<AcPanelPort> getPortList() {
        return portList;
    }

    public void setPortList(List<AcPanelPort> portList) {
        this.portList = portList;
    }
}
