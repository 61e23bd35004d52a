/*
 * Mutable holder for one network's name, capability string, band code and signal level; setters
 * fill it and WiFiListAdapter reads it when binding a row.
 */
package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

/**
 * wifi bean
 **/
public class WiFiBean {

    // wifi名称
    private String SSID;
    // 加密类型
    public String capabilities;

    // 0 2.4G  1 5G 2 5/2.4G
    private int is5G;

    // 信号
    private int level;

    public String getCapabilities() {
        return capabilities;
    }

    /**
     * Band code: 0 shows only the 2.4G tag, 1 only the 5G tag, any other value both.
     */
    public int getIs5G() {
        return is5G;
    }

    public int getLevel() {
        return level;
    }

    public String getSSID() {
        return SSID;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setIs5G(int is5G) {
        this.is5G = is5G;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }
}
