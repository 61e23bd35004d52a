/*
 * The public IP reply of the IP-info service, parsed by Gson: the address and the operator (isp).
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

public class IpBean {
    private String ip;
    private String isp;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }
}
