/*
 * Request that saves the WAN settings of one device: its SN, a dual-WAN flag and a list of WanInfo
 * entries.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

import java.util.List;

public class SaveWanInfoBean {
    public String devSN;

    public String getDevSN() {
        return devSN;
    }

    public List<WanInfo> getWans() {
        return wans;
    }

    public boolean isDualWan() {
        return isDualWan;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDualWan(boolean dualWan) {
        isDualWan = dualWan;
    }

    public void setWans(List<WanInfo> wans) {
        this.wans = wans;
    }

    /**
     * The flag is read with isDualWan() and written with setDualWan(); it is false, and wans is
     * null, until set.
     */
    public boolean isDualWan ;
    public List<WanInfo> wans;


}
