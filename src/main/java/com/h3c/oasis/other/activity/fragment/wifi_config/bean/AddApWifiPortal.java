/*
 * Holds the portal part of an add request as three strings, Enable, EscapeEnable and Portal, all
 * null until set. ReqAddAPWifi pairs it with an AddApWifiConfig.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

/**
 * ap wifi 添加portal
 */

public class AddApWifiPortal {

    public String Enable;

    public String EscapeEnable;

    public String Portal;

    public String getEnable() {
        return Enable;
    }

    public void setEnable(String Enable) {
        this.Enable = Enable;
    }

    public String getEscapeEnable() {
        return EscapeEnable;
    }

    public void setEscapeEnable(String EscapeEnable) {
        this.EscapeEnable = EscapeEnable;
    }

    public String getPortal() {
        return Portal;
    }

    public void setPortal(String Portal) {
        this.Portal = Portal;
    }
}
