/*
 * Groups panel data for one device: its DeviceCustomType, a flat AcPanelPort list, a list of
 * AcPanel rows that each hold their own ports, a row count, an int support code and the lagg id
 * strings. No method ties these together, so whoever fills the bean keeps maximumRows and the rows
 * consistent.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.other.domain.device.DeviceCustomType;

import java.util.List;

public class AcPanelBean {

    private DeviceCustomType devType;
    /**
     * Ids are strings here while AcPanelPort.laggId is an int, so matching a port whose laggId is
     * 3 needs the text "3".
     */
    private List<String> laggIdList;
    private int maximumRows;
    private List<AcPanelPort> panelPortList;
    private int panelSupport;
    private List<AcPanel> portPanelList;

    public DeviceCustomType getDevType() {
        return devType;
    }

    public List<String> getLaggIdList() {
        return laggIdList;
    }

    public int getMaximumRows() {
        return maximumRows;
    }

    public List<AcPanelPort> getPanelPortList() {
        return panelPortList;
    }

    public int getPanelSupport() {
        return panelSupport;
    }

    public List<AcPanel> getPortPanelList() {
        return portPanelList;
    }

    public void setDevType(DeviceCustomType devType) {
        this.devType = devType;
    }

    public void setLaggIdList(List<String> laggIdList) {
        this.laggIdList = laggIdList;
    }

    public void setMaximumRows(int maximumRows) {
        this.maximumRows = maximumRows;
    }

    public void setPanelPortList(List<AcPanelPort> panelPortList) {
        this.panelPortList = panelPortList;
    }

    public void setPanelSupport(int panelSupport) {
        this.panelSupport = panelSupport;
    }

    public void setPortPanelList(List<AcPanel> portPanelList) {
        this.portPanelList = portPanelList;
    }
}
