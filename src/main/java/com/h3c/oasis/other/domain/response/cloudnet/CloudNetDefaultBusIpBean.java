/*
 * Holds three address strings, a default bus address, its gateway IP and a manage address, filled
 * either by setters or all at once by the three-argument constructor.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

public class CloudNetDefaultBusIpBean {

    private String defaultBusAddress;
    private String defaultBusGatewayIP;
    private String manageAddress;

    /**
     * Leaves all three strings null, for callers that fill them later through setters.
     */
    public CloudNetDefaultBusIpBean() {
    }

    public String getDefaultBusAddress() {
        return defaultBusAddress;
    }

    public String getDefaultBusGatewayIP() {
        return defaultBusGatewayIP;
    }

    public String getManageAddress() {
        return manageAddress;
    }

    public void setDefaultBusAddress(String defaultBusAddress) {
        this.defaultBusAddress = defaultBusAddress;
    }

    public void setDefaultBusGatewayIP(String defaultBusGatewayIP) {
        this.defaultBusGatewayIP = defaultBusGatewayIP;
    }

    public void setManageAddress(String manageAddress) {
        this.manageAddress = manageAddress;
    }
    /**
     * Takes the arguments in the order default bus address, gateway IP, manage address; all three
     * are Strings, so swapped arguments still compile.
     */
    public CloudNetDefaultBusIpBean(String defaultBusAddress, String defaultBusGatewayIP, String manageAddress) {
        this.defaultBusAddress = defaultBusAddress;
        this.defaultBusGatewayIP = defaultBusGatewayIP;
        this.manageAddress = manageAddress;
    }
}
