/*
 * Wraps a list of SwitchPanel entries with an integer panel status and a RIF flag. The status and
 * list setters return this so they can be chained, while setRIF returns void.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class SwitchPanelBean {
    private int portPanelStatus;
    private List<SwitchPanel> switchPanelList;
    private boolean isRIF;

    public int getPortPanelStatus() {
        return portPanelStatus;
    }

    public List<SwitchPanel> getSwitchPanelList() {
        return switchPanelList;
    }

    public boolean isRIF() {
        return isRIF;
    }

    /**
     * Returns this, so calls chain, e.g. new
     * SwitchPanelBean().setPortPanelStatus(1).setSwitchPanelList(list).
     */
    public SwitchPanelBean setPortPanelStatus(int portPanelStatus) {
        this.portPanelStatus = portPanelStatus;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot take part in a chain and must be called
     * on its own.
     */
    public void setRIF(boolean RIF) {
        isRIF = RIF;
    }

    public SwitchPanelBean setSwitchPanelList(List<SwitchPanel> switchPanelList) {
        this.switchPanelList = switchPanelList;
        return this;
    }
}
