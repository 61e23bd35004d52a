/*
 * Plain mutable holder for one service's migration state: an int status, a service name plus
 * separate Chinese and English variants, a uuid and an ignorance flag. It has no logic beyond the
 * accessors, and unset fields default to 0, null or false.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.bean;

public class ShopMigrationStatus {

    private int status;
    private String svcName;
    private String svcName_cn;
    private String svcName_en;
    private String uuid;
    private boolean ignorance;

    public int getStatus() {
        return status;
    }

    public String getSvcName() {
        return svcName;
    }

    public String getSvcName_cn() {
        return svcName_cn;
    }

    public String getSvcName_en() {
        return svcName_en;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Returns false until setIgnorance(true) is called, since a boolean field defaults to false.
     */
    public boolean isIgnorance(){
        return this.ignorance;
    }

    public void setIgnorance(boolean ignorance) {
        this.ignorance = ignorance;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSvcName(String svcName) {
        this.svcName = svcName;
    }

    public void setSvcName_cn(String svcName_cn) {
        this.svcName_cn = svcName_cn;
    }

    public void setSvcName_en(String svcName_en) {
        this.svcName_en = svcName_en;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
