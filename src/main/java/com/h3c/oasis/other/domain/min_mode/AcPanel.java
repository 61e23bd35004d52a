/*
 * Describes one panel row: its row number, the AcPanelPort entries on it, a text description, and
 * int codes for port type and name sorting. All ints read 0 and the string and list read null when
 * never set, so a reader cannot tell an unset code from a real 0.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class AcPanel {

    private int panelRow;
    private List<AcPanelPort> portList;

    private String portModelDesc;
    private int portNameSort;
    private int portType;

    public int getPanelRow() {
        return panelRow;
    }

    public List<AcPanelPort> getPortList() {
        return portList;
    }

    public String getPortModelDesc() {
        return portModelDesc;
    }

    public int getPortNameSort() {
        return portNameSort;
    }

    public int getPortType() {
        return portType;
    }

    public void setPanelRow(int panelRow) {
        this.panelRow = panelRow;
    }

    /**
     * Keeps the given list reference rather than a copy, so changes made through it later also
     * change this row.
     */
    public void setPortList(List<AcPanelPort> portList) {
        this.portList = portList;
    }

    public void setPortModelDesc(String portModelDesc) {
        this.portModelDesc = portModelDesc;
    }

    public void setPortNameSort(int portNameSort) {
        this.portNameSort = portNameSort;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }
}
