/*
 * Holds the portal part of an edit request: Name plus the Enable, EscapeEnable and Portal strings,
 * all null until set. EditApWifiPortalRadius extends it, and ReqEditAPWifi can store either class
 * through this base type.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

/**
 * ap wifi编辑的portal
 */

public class EditApWifiPortal {

    public String Name;

    public String Enable;

    public String EscapeEnable;

    public String Portal;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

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
