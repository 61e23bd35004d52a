/*
 * Extends the edit portal with five more strings, BasIP, Domain, MacServerName, PortalType and
 * WebServerName, all private and null until set. Because ReqEditAPWifi declares its portal as
 * EditApWifiPortal, an instance of this class fits there, and code reading it back must cast to
 * reach these fields.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

public class EditApWifiPortalRadius extends EditApWifiPortal {

    private String BasIP;

    private String Domain;

    private String MacServerName;

    private String PortalType;

    private String WebServerName;

    public String getBasIP() {
        return BasIP;
    }

    public void setBasIP(String BasIP) {
        this.BasIP = BasIP;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }

    public String getMacServerName() {
        return MacServerName;
    }

    public void setMacServerName(String MacServerName) {
        this.MacServerName = MacServerName;
    }

    public String getPortalType() {
        return PortalType;
    }

    public void setPortalType(String PortalType) {
        this.PortalType = PortalType;
    }

    public String getWebServerName() {
        return WebServerName;
    }

    public void setWebServerName(String WebServerName) {
        this.WebServerName = WebServerName;
    }
}
