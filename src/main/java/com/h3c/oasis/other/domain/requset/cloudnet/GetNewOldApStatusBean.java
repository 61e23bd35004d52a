/*
 * Extends the new/old device status query with the MAC addresses of the old and new device; the
 * type and both SNs come from GetNewOldStatusBean.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

public class GetNewOldApStatusBean extends  GetNewOldStatusBean {
    private String newMac;
    private String oldMac;

    public String getNewMac() {
        return newMac;
    }

    public String getOldMac() {
        return oldMac;
    }

    public void setNewMac(String newMac) {
        this.newMac = newMac;
    }

    public void setOldMac(String oldMac) {
        this.oldMac = oldMac;
    }
}
