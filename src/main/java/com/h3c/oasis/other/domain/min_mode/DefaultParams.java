/*
 * Holds default parameters for one device serial: two DNS entries, an id, a max MTU and an MSS.
 * All six are strings, so numeric ones such as maxMtu and mss need parsing, and Integer.parseInt
 * on an unset null value throws NumberFormatException.
 */
package com.h3c.oasis.other.domain.min_mode;

public class DefaultParams {

    private String devSN;
    private String dns1;
    private String dns2;
    private String id;
    private String maxMtu;
    private String mss;

    public String getDevSN() {
        return devSN;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getId() {
        return id;
    }

    public String getMaxMtu() {
        return maxMtu;
    }

    public String getMss() {
        return mss;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxMtu(String maxMtu) {
        this.maxMtu = maxMtu;
    }

    public void setMss(String mss) {
        this.mss = mss;
    }
}
