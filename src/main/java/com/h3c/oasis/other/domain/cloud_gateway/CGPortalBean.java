/*
 * Carries one portal record as flat fields: numeric ids, a set of int feature switches, theme and
 * page settings, and a few strings. Each getter returns its field and each setter overwrites it,
 * so the object keeps no rule between fields and needs no order of calls.
 */
package com.h3c.oasis.other.domain.cloud_gateway;

public class CGPortalBean {

    /**
     * Every int and long field starts at 0 and every String at null until its setter runs, so a
     * freshly built bean reads as all switches at 0 and all text absent.
     */
    private int authType;
    /**
     * The three id fields are long, so values above Integer.MAX_VALUE fit without truncation;
     * nothing here links them to each other.
     */
    private long id;
    /**
     * The isEnable and isWired style switches are int, not boolean: the setters take any int,
     * including negatives, and store it unchanged. A caller testing for enabled must pick its own
     * rule, for example value != 0 versus value == 1, since the bean enforces none.
     */
    private int isEnableAccount;
    private int isEnableVip;
    private long ownerId;
    private long storeId;
    /**
     * themeType is an int kept beside themeName with no check that the two agree; setting one
     * never changes the other.
     */
    private int themeType;
    private String themeName;
    private String stName;
    private String description;
    private int isDingDingConnectWifi;
    private int isEnableApp;
    private int isEnableFacebook;
    private int isEnableGoogle;
    private int isEnableSms;
    private int isEnableTwitter;
    private int isWeixinConnectWifi;
    private int isWired;
    /**
     * acSn and ssid are plain strings stored as passed; empty and null are both kept as given.
     */
    private String acSn;
    private int pageType;
    /**
     * v3flag is stored like the other int fields, with no range check.
     */
    private int v3flag;
    private int isEnableWeixin;
    private int isEnableAppCode;
    private int isEnableQYWX;
    private String ssid;

    /**
     * Getters return the stored values unchanged; String getters return null when the matching
     * setter was never called.
     */
    public String getAcSn() {
        return acSn;
    }

    public int getAuthType() {
        return authType;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public int getIsDingDingConnectWifi() {
        return isDingDingConnectWifi;
    }

    public int getIsEnableAccount() {
        return isEnableAccount;
    }

    public int getIsEnableApp() {
        return isEnableApp;
    }

    public int getIsEnableAppCode() {
        return isEnableAppCode;
    }

    public int getIsEnableFacebook() {
        return isEnableFacebook;
    }

    public int getIsEnableGoogle() {
        return isEnableGoogle;
    }

    public int getIsEnableQYWX() {
        return isEnableQYWX;
    }

    public int getIsEnableSms() {
        return isEnableSms;
    }

    public int getIsEnableTwitter() {
        return isEnableTwitter;
    }

    public int getIsEnableVip() {
        return isEnableVip;
    }

    public int getIsEnableWeixin() {
        return isEnableWeixin;
    }

    public int getIsWeixinConnectWifi() {
        return isWeixinConnectWifi;
    }

    public int getIsWired() {
        return isWired;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getPageType() {
        return pageType;
    }

    public String getSsid() {
        return ssid;
    }

    public String getStName() {
        return stName;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public int getThemeType() {
        return themeType;
    }

    public int getV3flag() {
        return v3flag;
    }

    public void setAcSn(String acSn) {
        this.acSn = acSn;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDingDingConnectWifi(int isDingDingConnectWifi) {
        this.isDingDingConnectWifi = isDingDingConnectWifi;
    }

    public void setIsEnableAccount(int isEnableAccount) {
        this.isEnableAccount = isEnableAccount;
    }

    public void setIsEnableApp(int isEnableApp) {
        this.isEnableApp = isEnableApp;
    }

    public void setIsEnableAppCode(int isEnableAppCode) {
        this.isEnableAppCode = isEnableAppCode;
    }

    public void setIsEnableFacebook(int isEnableFacebook) {
        this.isEnableFacebook = isEnableFacebook;
    }

    public void setIsEnableGoogle(int isEnableGoogle) {
        this.isEnableGoogle = isEnableGoogle;
    }

    public void setIsEnableQYWX(int isEnableQYWX) {
        this.isEnableQYWX = isEnableQYWX;
    }

    public void setIsEnableSms(int isEnableSms) {
        this.isEnableSms = isEnableSms;
    }

    public void setIsEnableTwitter(int isEnableTwitter) {
        this.isEnableTwitter = isEnableTwitter;
    }

    public void setIsEnableVip(int isEnableVip) {
        this.isEnableVip = isEnableVip;
    }

    public void setIsEnableWeixin(int isEnableWeixin) {
        this.isEnableWeixin = isEnableWeixin;
    }

    public void setIsWeixinConnectWifi(int isWeixinConnectWifi) {
        this.isWeixinConnectWifi = isWeixinConnectWifi;
    }

    public void setIsWired(int isWired) {
        this.isWired = isWired;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStName(String stName) {
        this.stName = stName;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public void setV3flag(int v3flag) {
        this.v3flag = v3flag;
    }
}
