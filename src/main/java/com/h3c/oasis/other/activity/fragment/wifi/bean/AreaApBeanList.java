/*
 * One row of the find-AP list: the access points of a scan that share one SSID, with the values of
 * the strongest of them (mac, channel, dBm, brand and logo) shown in the row, and the whole group in
 * areaApBean. Serializable, so a list of these travels in a Bundle.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;
import java.util.List;

public class AreaApBeanList implements Serializable {
    private String ssid;
    private String mac;
    private String channel;
    private int dbm;
    private String brand;
    private int logo;
    private List<AreaApBean> areaApBean;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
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

    public List<AreaApBean> getAreaApBean() {
        return areaApBean;
    }

    public void setAreaApBean(List<AreaApBean> areaApBean) {
        this.areaApBean = areaApBean;
    }
}
