/*
 * Groups a topology device's IP data: an int identity, a list of IpInfoBean entries, and one
 * IpInfoBean kept separately as the management address.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

import java.util.List;

public class TopoDeviceIpBean {

    private int identity;
    private List<IpInfoBean> devIpInfos;

    /**
     * A separate field rather than a reference into devIpInfos; nothing here keeps the two in
     * step.
     */
    private IpInfoBean manageIP;

    public List<IpInfoBean> getDevIpInfos() {
        return devIpInfos;
    }

    public void setDevIpInfos(List<IpInfoBean> devIpInfos) {
        this.devIpInfos = devIpInfos;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public IpInfoBean getManageIP() {
        return manageIP;
    }

    public void setManageIP(IpInfoBean manageIP) {
        this.manageIP = manageIP;
    }


}
