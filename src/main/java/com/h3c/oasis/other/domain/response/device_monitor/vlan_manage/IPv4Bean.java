/*
 * Holds two strings, an address and a mask, set and read through plain accessors; nothing checks
 * or parses their format, and both start null.
 */
package com.h3c.oasis.other.domain.response.device_monitor.vlan_manage;

public class IPv4Bean {
    private String IPv4Mask;
    private String IPv4Address;

    public String getIPv4Address() {
        return IPv4Address;
    }

    public String getIPv4Mask() {
        return IPv4Mask;
    }

    public void setIPv4Address(String IPv4Address) {
        this.IPv4Address = IPv4Address;
    }

    public void setIPv4Mask(String IPv4Mask) {
        this.IPv4Mask = IPv4Mask;
    }
}
