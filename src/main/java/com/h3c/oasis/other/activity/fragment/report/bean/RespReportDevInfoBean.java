/*
 * Describes one device returned in the list handed to getDeviceDescSuccess, with its BOM,
 * description, MAC, serial number and management IP. All fields start as null and pass through
 * their accessors unchanged.
 */
package com.h3c.oasis.other.activity.fragment.report.bean;

public class RespReportDevInfoBean {
    private String devBom;
    private String devDesc;
    private String devMac;
    private String devSN;
    /**
     * Exposed as getManageIP and setManageIP, unlike the dev-prefixed names of the other fields.
     */
    private String manageIP;

    public String getDevBom() {
        return devBom;
    }

    public String getDevDesc() {
        return devDesc;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getManageIP() {
        return manageIP;
    }

    public void setDevBom(String devBom) {
        this.devBom = devBom;
    }

    public void setDevDesc(String devDesc) {
        this.devDesc = devDesc;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setManageIP(String manageIP) {
        this.manageIP = manageIP;
    }
}
