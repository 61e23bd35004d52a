/*
 * Describes a new AP WiFi network and gives a default to every option a caller need not set. A
 * freshly built object therefore already has access control 1; ACL, EoGRE and Option 82 off; rate
 * limit, auto SSID and user isolation set to "false"; bridge translation; and empty text fields.
 * Fields are public, and the plain accessors use the same storage. AddApWifiConfigPsw adds
 * passphrase data, and ReqAddAPWifi carries an instance.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

import java.util.List;

/**
 * ap   wifi添加config
 */

public class AddApWifiConfig {

    public boolean ACLEnable = false;

    /**
     * Starts at 1, whereas EditApWifiConfig leaves the same field at 0.
     */
    public int AccessControl = 1;

    /**
     * AkmMode, DefaultVlan, Enable, HideSsid, Radio and SSID have no default and stay null unless
     * set.
     */
    public String AkmMode;

    /**
     * Several switches are stored as the strings "false" or "true" rather than as booleans, while
     * ACLEnable, EogreEnable and Option82Enable are real booleans. A caller copying from
     * APWiFiBean, where Enable and HideSsid are booleans, has to turn those values into text.
     */
    public String AutoSsid = "false";

    public String CircuitID = "";

    public String DefaultVlan;

    public String EogTempId = "";

    public boolean EogreEnable = false;

    public String Enable;

    public String HideSsid;

    /**
     * Inbound and Outbound are Integer, not int, so they can be null (the default here) as well as
     * a number.
     */
    public Integer Inbound;

    public boolean Option82Enable = false;

    public Integer Outbound;

    public List<String> Radio;

    public String RateLimit = "false";

    public String SSID;

    public String UserIsolation = "false";

    public String comment = "";

    /**
     * Defaults to "bridge", and setTranslateType replaces it without checking the value.
     */
    public String translateType = "bridge";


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

    public void setCircuitID(String CircuitID) {
        this.CircuitID = CircuitID;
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
