/*
 * Settings for one WAN interface: a short name, a WAN number, the interface name, an integer
 * connection mode and a default gateway address.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

public class WanInfo {
    /** 短名称 */
    private String abbrName;
    /**
     * wanNO and netConnectMode are 0 until set.
     */
    private int wanNO;

    /** 接口名 */
    private  String ifName;
    /** 上网方式 */
    private int netConnectMode;
    /** 默认网关地址 */
    private String gatewayIpAddr = "";

    public String getAbbrName() {
        return abbrName;
    }

    /**
     * Because of the field's initial value, this returns an empty string rather than null until
     * setGatewayIpAddr assigns something else.
     */
    public String getGatewayIpAddr() {
        return gatewayIpAddr;
    }

    public String getIfName() {
        return ifName;
    }

    public int getNetConnectMode() {
        return netConnectMode;
    }

    public int getWanNO() {
        return wanNO;
    }

    public void setAbbrName(String abbrName) {
        this.abbrName = abbrName;
    }

    public void setGatewayIpAddr(String gatewayIpAddr) {
        this.gatewayIpAddr = gatewayIpAddr;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public void setNetConnectMode(int netConnectMode) {
        this.netConnectMode = netConnectMode;
    }

    public void setWanNO(int wanNO) {
        this.wanNO = wanNO;
    }
}
