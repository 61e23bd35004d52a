/*
 * Describes one radio as six text values plus a RadioType object; values that look numeric, such
 * as power or bandwidth, are kept as text, so any parsing or range check is left to the caller.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

public class RadioInfo {

    public String ApName;
    public String Bandwidth;
    public String CfgMaxPower;
    /**
     * Stored independently of CfgMaxPower; nothing here keeps the two consistent.
     */
    public String CfgMaxPowerPercent;
    public String RadioID;
    public String Status;
    /**
     * Held by reference, so setting one RadioType on several entries makes them share one object.
     */
    public RadioType radioType;

    public String getApName() {
        return ApName;
    }

    public String getBandwidth() {
        return Bandwidth;
    }

    public String getCfgMaxPower() {
        return CfgMaxPower;
    }

    public String getCfgMaxPowerPercent() {
        return CfgMaxPowerPercent;
    }

    public String getRadioID() {
        return RadioID;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public String getStatus() {
        return Status;
    }

    public void setApName(String apName) {
        ApName = apName;
    }

    public void setBandwidth(String bandwidth) {
        Bandwidth = bandwidth;
    }

    public void setCfgMaxPower(String cfgMaxPower) {
        CfgMaxPower = cfgMaxPower;
    }

    public void setCfgMaxPowerPercent(String cfgMaxPowerPercent) {
        CfgMaxPowerPercent = cfgMaxPowerPercent;
    }

    public void setRadioID(String RadioID) {
        this.RadioID = RadioID;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
