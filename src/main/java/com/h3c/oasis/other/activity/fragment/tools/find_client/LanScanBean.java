/*
 * Holds one host found by the LAN scan: its IP, MAC text, brand, display name, icon resource and a
 * gateway flag. Identity rests on the IP alone, so equals and hashCode make repeat finds of the
 * same address count as one entry in a set or list lookup.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import java.io.Serializable;

/**
 *
 * Description：
 *          扫描到的设备描述类
 */
public class LanScanBean implements Serializable {

    private String ip;
    private String bssid;
    private String brand;
    private String name;
    private int brandImage;
    /**
     * Stays 0 unless setGateway is called; PingRunnable passes 1 for the gateway address.
     */
    private int isGateway;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        LanScanBean that = (LanScanBean) o;
        if (ip == null) {
            if (that.ip != null) return false;
        } else if (!ip.equals(that.ip)) return false;
        return true;
    }

    public String getBrand() {
        return brand;
    }

    public int getBrandImage() {
        return brandImage;
    }

    public String getBssid() {
        return bssid;
    }

    public String getIp() {
        return ip;
    }

    public int getIsGateway() {
        return isGateway;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((ip == null) ? 0 : ip.hashCode());
        return result;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandImage(int brandImage) {
        this.brandImage = brandImage;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setGateway(int isGateway) {
        this.isGateway = isGateway;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

}
