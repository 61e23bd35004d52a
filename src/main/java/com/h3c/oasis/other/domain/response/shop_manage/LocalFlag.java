/*
 * Holds four int values named ac, ap, cloudap and gateway, each 0 until set, with plain accessors;
 * the class gives these numbers no meaning of its own.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

public class LocalFlag {

    private int ac;
    private int ap;
    private int cloudap;
    private int gateway;

    public int getAc() {
        return ac;
    }

    public int getAp() {
        return ap;
    }

    public int getCloudap() {
        return cloudap;
    }

    public int getGateway() {
        return gateway;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

    public void setAp(int ap) {
        this.ap = ap;
    }

    public void setCloudap(int cloudap) {
        this.cloudap = cloudap;
    }

    public void setGateway(int gateway) {
        this.gateway = gateway;
    }
}
