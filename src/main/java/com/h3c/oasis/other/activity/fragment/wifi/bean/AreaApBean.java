/*
 * One access point seen in a Wi-Fi scan: BSSID (mac), SSID, channel as text, signal in dBm,
 * channel width code (0 = 20 MHz .. 4 = 80+80, Integer.MIN_VALUE when unknown), frequency in MHz,
 * capabilities string, vendor brand and the drawable id of the vendor logo (0 when none).
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;

public class AreaApBean implements Serializable {
    private String mac;
    private String ssid;
    private String channel;
    private int dbm;
    private int channelWidth;
    private int frequency;
    private String capabilities;
    private String brand;
    private int logo;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getDbm() {
        return dbm;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    public void setChannelWidth(int channelWidth) {
        this.channelWidth = channelWidth;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }
}
