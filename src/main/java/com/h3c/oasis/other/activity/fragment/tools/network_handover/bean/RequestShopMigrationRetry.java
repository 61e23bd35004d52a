/*
 * Plain mutable holder pairing a service name with a uuid, with one getter and setter per field
 * and no checks; both fields start null.
 */
package com.h3c.oasis.other.activity.fragment.tools.network_handover.bean;

public class RequestShopMigrationRetry {

    private String svcName;
    private String uuid;

    public String getSvcName() {
        return svcName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setSvcName(String svcName) {
        this.svcName = svcName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
