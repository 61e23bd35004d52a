/*
 * Holds one band's power values: a configured maximum power percentage as an int, and Bandwidth,
 * Rssi and AntiStickyStatus as Strings.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * 每条power数据
 */
public class PowerItem {

    /**
     * Field names start with a capital letter. A mapper that binds by field name, as Gson does for
     * the enclosing Power class, expects keys with exactly that spelling.
     */
    private int CfgMaxPowerPercent;
    private String Bandwidth;
    private String Rssi;
    private String AntiStickyStatus;

    public String getAntiStickyStatus() {
        return AntiStickyStatus;
    }

    public String getBandwidth() {
        return Bandwidth;
    }

    public int getCfgMaxPowerPercent() {
        return CfgMaxPowerPercent;
    }

    public String getRssi() {
        return Rssi;
    }

    public void setAntiStickyStatus(String antiStickyStatus) {
        AntiStickyStatus = antiStickyStatus;
    }

    public void setBandwidth(String bandwidth) {
        Bandwidth = bandwidth;
    }

    public void setCfgMaxPowerPercent(int cfgMaxPowerPercent) {
        CfgMaxPowerPercent = cfgMaxPowerPercent;
    }

    public void setRssi(String rssi) {
        Rssi = rssi;
    }

}
