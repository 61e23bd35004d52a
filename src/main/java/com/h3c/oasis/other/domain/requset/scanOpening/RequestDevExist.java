/*
 * Request body that asks whether a device serial is already registered.
 */
package com.h3c.oasis.other.domain.requset.scanOpening;

public class RequestDevExist {

    private String devSn;

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

}
