/*
 * Describes an existing AP WiFi network for editing, with the same options as AddApWifiConfig plus
 * Name and EogTempName. It does not extend AddApWifiConfig, so data moves between the two only by
 * copying field by field. Fields are public and mirrored by plain accessors. EditApWifiConfigPsw
 * adds passphrase data, and ReqEditAPWifi carries an instance.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

import java.util.List;

/**
 * ap wifi编辑的config
 */

public class EditApWifiConfig {

    /**
     * Identifies the network being edited. ReqEditAPWifi has its own Name as well, and nothing
     * here keeps the two equal.
     */
    public String Name;

    /**
     * Unlike in the add config, no field here has a starting value: strings and the list are null,
     * booleans are false and AccessControl is 0. Every value the edit should keep must therefore
     * be set explicitly.
     */
    public boolean ACLEnable;

    public int AccessControl;

    public String AkmMode;

    public String AutoSsid;

    public String CircuitID;

    public String DefaultVlan;

    public String EogTempId;

    /**
     * EogTempName sits beside EogTempId, but no code here ties the name to the id.
     */
    public String EogTempName;

    public boolean EogreEnable;

    public String Enable;

    public String HideSsid;

    /**
     * Inbound and Outbound are Integer and may stay null, which is distinct from a value of zero.
     */
    public Integer Inbound;

    public boolean Option82Enable;

    public Integer Outbound;

    public List<String> Radio;

    /**
     * RateLimit, AutoSsid, UserIsolation, Enable and HideSsid are strings here too, while the ACL,
     * EoGRE and Option 82 switches are booleans.
     */
    public String RateLimit;

    public String SSID;

    public String UserIsolation;

    public String comment;

    /**
     * Unlike in the add config, translateType has no "bridge" default here and is null until set.
     */
    public String translateType;


    public String getEogTempName() {
        return EogTempName;
    }

    public void setEogTempName(String EogTempName) {
        this.EogTempName = EogTempName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getAccessControl() {
        return AccessControl;
    }

    public void setAccessControl(int accessControl) {
        this.AccessControl = accessControl;
    }

    public String getAkmMode() {
        return AkmMode;
    }

    public void setAkmMode(String akmMode) {
        this.AkmMode = akmMode;
    }

    public String getAutoSsid() {
        return AutoSsid;
    }

    public void setAutoSsid(String autoSsid) {
        this.AutoSsid = autoSsid;
    }

    public String getCircuitID() {
        return CircuitID;
    }

    public void setCircuitID(String circuitID) {
        CircuitID = circuitID;
    }

    public String getDefaultVlan() {
        return DefaultVlan;
    }

    public void setDefaultVlan(String defaultVlan) {
        this.DefaultVlan = defaultVlan;
    }

    public String getEogTempId() {
        return EogTempId;
    }

    public void setEogTempId(String eogTempId) {
        this.EogTempId = eogTempId;
    }

    public boolean isEogreEnable() {
        return EogreEnable;
    }

    public void setEogreEnable(boolean eogreEnable) {
        this.EogreEnable = eogreEnable;
    }

    public String getEnable() {
        return Enable;
    }

    public void setEnable(String enable) {
        Enable = enable;
    }

    public String getHideSsid() {
        return HideSsid;
    }

    public void setHideSsid(String hideSsid) {
        HideSsid = hideSsid;
    }

    public Integer getInbound() {
        return Inbound;
    }

    public void setInbound(Integer inbound) {
        this.Inbound = inbound;
    }


    public Integer getOutbound() {
        return Outbound;
    }

    public void setOutbound(Integer outbound) {
        this.Outbound = outbound;
    }

    public List<String> getRadio() {
        return Radio;
    }

    public void setRadio(List<String> radio) {
        Radio = radio;
    }

    public String getRateLimit() {
        return RateLimit;
    }

    public void setRateLimit(String rateLimit) {
        this.RateLimit = rateLimit;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getUserIsolation() {
        return UserIsolation;
    }

    public void setUserIsolation(String userIsolation) {
        this.UserIsolation = userIsolation;
    }

    public boolean isACLEnable() {
        return ACLEnable;
    }

    public void setACLEnable(boolean ACLEnable) {
        this.ACLEnable = ACLEnable;
    }

    public boolean isOption82Enable() {
        return Option82Enable;
    }

    public void setOption82Enable(boolean option82Enable) {
        Option82Enable = option82Enable;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTranslateType() {
        return translateType;
    }

    public void setTranslateType(String translateType) {
        this.translateType = translateType;
    }
}
