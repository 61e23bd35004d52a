/*
 * Carries a device serial number, an array of shop identifiers and a user name as a mutable
 * request object whose fields are public and are also exposed through getters and setters.
 */
package com.h3c.oasis.other.domain.requset.device_monitor;

/**
 * 查询设备下AP数量 request
 *
 */

public class ApCountOfDeviceRequest {

    public String devSN;
    public String[] shops;
    public String user;

    public ApCountOfDeviceRequest() {

    }

    public String getDevSN() {
        return devSN;
    }

    public String[] getShops() {
        return shops;
    }

    public String getUser() {
        return user;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setShops(String[] shops) {
        this.shops = shops;
    }

    public void setUser(String user) {
        this.user = user;
    }


    /**
     * The argument order (shops, user, devSN) differs from the field order. The no-argument
     * constructor leaves all three fields null.
     */
    public ApCountOfDeviceRequest(String[] shops, String user, String devSN) {
        this.shops = shops;
        this.user = user;
        this.devSN = devSN;
    }

}
