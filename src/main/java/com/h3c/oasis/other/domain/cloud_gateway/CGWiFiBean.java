/*
 * Describes one Wi-Fi service as flat fields plus three nested objects for security, portal and
 * client rate limit, all reached through getters and setters that store references directly.
 * Callers build the nested objects, attach them and read them back; nothing here copies, validates
 * or links fields.
 */
package com.h3c.oasis.other.domain.cloud_gateway;

import java.util.List;

public class CGWiFiBean {
    private String Name;
    private String SSID;
    private String Description;
    private boolean Enable;
    private boolean HideSsid;
    /**
     * The nested objects start null, so getServiceSecurity, getPortal and getSTClientRateLimit
     * return null until a setter attaches one; callers must check before reading their flags.
     */
    private CGServiceSecurity ServiceSecurity;
    private long shopId;
    /**
     * setRadio keeps the caller's list itself, so later changes to that list, or to the list
     * returned by getRadio, show through this bean.
     */
    private List<String> Radio;
    private CGPortal Portal;
    private CGSTCClientRateLimit STClientRateLimit;
    /**
     * DefaultVlan is stored as given with no range check; it starts at 0.
     */
    private int DefaultVlan;
    private boolean Display;
    private boolean UserIsolation;
    private boolean appSelected;
    private boolean appHidePsw;
    private String devSN;

    public int getDefaultVlan() {
        return DefaultVlan;
    }

    public String getDescription() {
        return Description;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getName() {
        return Name;
    }

    public CGPortal getPortal() {
        return Portal;
    }

    public List<String> getRadio() {
        return Radio;
    }

    public String getSSID() {
        return SSID;
    }

    public CGSTCClientRateLimit getSTClientRateLimit() {
        return STClientRateLimit;
    }

    public CGServiceSecurity getServiceSecurity() {
        return ServiceSecurity;
    }

    public long getShopId() {
        return shopId;
    }

    public boolean isAppHidePsw() {
        return appHidePsw;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public boolean isDisplay() {
        return Display;
    }

    public boolean isEnable() {
        return Enable;
    }

    public boolean isHideSsid() {
        return HideSsid;
    }

    public boolean isUserIsolation() {
        return UserIsolation;
    }

    public void setAppHidePsw(boolean appHidePsw) {
        this.appHidePsw = appHidePsw;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public void setDefaultVlan(int defaultVlan) {
        DefaultVlan = defaultVlan;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDisplay(boolean display) {
        Display = display;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public void setHideSsid(boolean hideSsid) {
        HideSsid = hideSsid;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPortal(CGPortal portal) {
        Portal = portal;
    }

    public void setRadio(List<String> radio) {
        Radio = radio;
    }

    /**
     * The parameter name matches the field SSID, so this. is needed; a bare SSID = SSID would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setSTClientRateLimit(CGSTCClientRateLimit STClientRateLimit) {
        this.STClientRateLimit = STClientRateLimit;
    }

    public void setServiceSecurity(CGServiceSecurity serviceSecurity) {
        ServiceSecurity = serviceSecurity;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setUserIsolation(boolean userIsolation) {
        UserIsolation = userIsolation;
    }
}
