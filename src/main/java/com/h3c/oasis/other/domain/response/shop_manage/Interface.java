/*
 * Plain holder for one interface entry of a device: an IfIndex number, an AbbreviatedName, int
 * status, VLAN and layer values, and three boolean flags. Every field is public, and the accessors
 * read and write the fields unchanged.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

public class Interface {

    public int IfIndex;
    public String AbbreviatedName;
    public int status;
    public int VLAN;
    /**
     * servicePortSupport and servicePortFlag are separate values; nothing here ties one to the
     * other, so the flag can be true while support is false.
     */
    public boolean servicePortSupport;
    public boolean servicePortFlag;
    public int layer;
    public boolean linkDev;

    public String getAbbreviatedName() {
        return AbbreviatedName;
    }

    public int getIfIndex() {
        return IfIndex;
    }

    public int getLayer() {
        return layer;
    }

    public int getStatus() {
        return status;
    }

    public int getVLAN() {
        return VLAN;
    }

    public boolean isLinkDev() {
        return linkDev;
    }

    public boolean isServicePortFlag() {
        return servicePortFlag;
    }

    public boolean isServicePortSupport() {
        return servicePortSupport;
    }

    /**
     * No this. is needed because the parameter starts lowercase and the field uppercase, so
     * AbbreviatedName here names the field.
     */
    public void setAbbreviatedName(String abbreviatedName) {
        AbbreviatedName = abbreviatedName;
    }

    public void setIfIndex(int ifIndex) {
        IfIndex = ifIndex;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setLinkDev(boolean linkDev) {
        this.linkDev = linkDev;
    }

    public void setServicePortFlag(boolean servicePortFlag) {
        this.servicePortFlag = servicePortFlag;
    }

    public void setServicePortSupport(boolean servicePortSupport) {
        this.servicePortSupport = servicePortSupport;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVLAN(int VLAN) {
        this.VLAN = VLAN;
    }
}
