/*
 * Adds the old and new MAC addresses to a device replacement operation; the type and both SNs come
 * from ReplaceOperationBean.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

public class ReplaceApOperationBean extends  ReplaceOperationBean{
    private String oldMac;
    private String newMac;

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
