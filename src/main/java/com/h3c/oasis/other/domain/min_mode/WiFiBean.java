/*
 * One wireless network (WLAN) of a device's configuration: its name, its SSID and whether it is
 * ticked in the list.
 */
package com.h3c.oasis.other.domain.min_mode;

public class WiFiBean {

    private String name;
    private String ssid;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
