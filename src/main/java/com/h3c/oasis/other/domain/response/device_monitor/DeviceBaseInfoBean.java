/*
 * Holds two strings, IP and MAC, with getters and setters named after the capitalized fields.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

public class DeviceBaseInfoBean {

    public String IP;
    public String MAC;

    public String getIP() {
        return IP;
    }

    public String getMAC() {
        return MAC;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }
}
