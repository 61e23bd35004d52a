/*
 * Holds one IPv4 entry of a device interface: an address origin code, the interface index and
 * name, and the address and mask as strings.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

public class IpInfoBean {

    /**
     * An int code whose values are not interpreted anywhere in this class.
     */
    private int addressOrigin;
    private int ifIndex;
    private String ifName;
    /**
     * The address and mask are kept as text; this class does no parsing, format check or subnet
     * arithmetic.
     */
    private String ipv4Address;
    private String ipv4Mask;

    public int getAddressOrigin() {
        return addressOrigin;
    }

    public void setAddressOrigin(int addressOrigin) {
        this.addressOrigin = addressOrigin;
    }

    public int getIfIndex() {
        return ifIndex;
    }

    public void setIfIndex(int ifIndex) {
        this.ifIndex = ifIndex;
    }

    public String getIfName() {
        return ifName;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public String getIpv4Mask() {
        return ipv4Mask;
    }

    public void setIpv4Mask(String ipv4Mask) {
        this.ipv4Mask = ipv4Mask;
    }
}
