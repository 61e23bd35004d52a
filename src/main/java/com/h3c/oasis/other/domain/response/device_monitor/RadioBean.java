/*
 * Groups a device serial with a list of RadioInfo entries, a RadioType object and a separate
 * String RaidoType; the String and the RadioType object are independent, and neither is ever set
 * from the other.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import java.util.List;

public class RadioBean {
    public String devSN;
    public String RaidoType;
    public RadioType type;
    public List<RadioInfo> radioInfo;

    public String getDevSN() {
        return devSN;
    }

    public List<RadioInfo> getRadioInfo() {
        return radioInfo;
    }

    public String getRaidoType() {
        return RaidoType;
    }

    public RadioType getType() {
        return type;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setRadioInfo(List<RadioInfo> radioInfo) {
        this.radioInfo = radioInfo;
    }

    public void setRaidoType(String raidoType) {
        RaidoType = raidoType;
    }

    public void setType(RadioType type) {
        this.type = type;
    }

}
