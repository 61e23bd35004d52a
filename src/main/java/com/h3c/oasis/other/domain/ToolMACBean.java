/*
 * Holds one MAC address string.
 */
package com.h3c.oasis.other.domain;

public class ToolMACBean {
    public String MAC;

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }
}
