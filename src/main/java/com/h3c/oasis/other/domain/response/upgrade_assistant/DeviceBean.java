/*
 * Carries a device's custom type, model and serial number as plain strings. Each stays null until
 * its setter runs, and no setter checks its argument, so an empty or null string comes back
 * unchanged.
 */
package com.h3c.oasis.other.domain.response.upgrade_assistant;

import java.io.Serializable;

public class DeviceBean implements Serializable {
    private String customType;
    private String devModel;
    private String devSn;

    public String getCustomType() {
        return customType;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }
}
