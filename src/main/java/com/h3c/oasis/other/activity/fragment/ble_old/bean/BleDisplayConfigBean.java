/*
 * One title and value row of a BLE configuration screen, such as "IP address" and its value, as
 * shown by BleDisplayConfigAdapter.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

public class BleDisplayConfigBean {
    private String title;
    private String value;

    public BleDisplayConfigBean() {
    }

    public BleDisplayConfigBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
