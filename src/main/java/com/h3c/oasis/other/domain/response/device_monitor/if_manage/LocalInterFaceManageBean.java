/*
 * Holds one interface record as seven text values, an int length and a poeEnable flag, each with a
 * plain getter and setter and no checks. It implements Serializable, so a whole record can be
 * passed by Java serialization.
 */
package com.h3c.oasis.other.domain.response.device_monitor.if_manage;

import java.io.Serializable;

public class LocalInterFaceManageBean implements Serializable {
    private String AbbreviatedName;
    private String ConfigDuplex;
    /**
     * Kept as a String, so sorting or comparing by this value is textual; for example, "10" sorts
     * before "9".
     */
    private String IfIndex;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int length;
    private String LinkType;
    private String Name;
    private String OperStatus;
    private String PVID;
    /**
     * Defaults to false, so a record whose flag was never set reads the same as one set to false.
     */
    private boolean poeEnable;

    public String getAbbreviatedName() {
        return AbbreviatedName;
    }

    public String getConfigDuplex() {
        return ConfigDuplex;
    }

    public String getIfIndex() {
        return IfIndex;
    }

    public int getLength() {
        return length;
    }

    public String getLinkType() {
        return LinkType;
    }

    public String getName() {
        return Name;
    }

    public String getOperStatus() {
        return OperStatus;
    }

    public String getPVID() {
        return PVID;
    }

    public boolean isPoeEnable() {
        return poeEnable;
    }

    public void setAbbreviatedName(String abbreviatedName) {
        this.AbbreviatedName = abbreviatedName;
    }

    public void setConfigDuplex(String configDuplex) {
        this.ConfigDuplex = configDuplex;
    }

    public void setIfIndex(String ifIndex) {
        this.IfIndex = ifIndex;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLinkType(String linkType) {
        this.LinkType = linkType;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setOperStatus(String operStatus) {
        this.OperStatus = operStatus;
    }

    public void setPVID(String PVID) {
        this.PVID = PVID;
    }

    public void setPoeEnable(boolean poeEnable) {
        this.poeEnable = poeEnable;
    }
}
