/*
 * Holds the parameters for a default service IP query: a name prefix and an SSID, plus integer
 * flags, a count and shopAC.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

public class GetCloudNetDefaultBusIpBean {
    /** 前缀 */
    private String preName;
    /** SSID */
    private String ssid;

    /** 是否包含SSID */
    private int isSsid = 1;

    /** SSID密码 */
    private String ssidPwd;
    /**
     * number and isSsid start at 1, while shopAC and isSsidPwd start at 0 and ssidPwd at null
     * until a setter runs.
     */
    private int number = 1;

    private int shopAC;
    /** 是否包含SSID密码 */
    private int isSsidPwd;

    /**
     * This is the only constructor, so every instance starts with the preName and ssid given here,
     * null included, and every other field keeps its initial value.
     */
    public GetCloudNetDefaultBusIpBean( String preName, String ssid) {
        this.preName = preName;
        this.ssid = ssid;
    }

    public int getIsSsid() {
        return isSsid;
    }

    public int getIsSsidPwd() {
        return isSsidPwd;
    }

    public int getNumber() {
        return number;
    }

    public String getPreName() {
        return preName;
    }

    public int getShopAC() {
        return shopAC;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsidPwd() {
        return ssidPwd;
    }

    public void setIsSsid(int isSsid) {
        this.isSsid = isSsid;
    }

    public void setIsSsidPwd(int isSsidPwd) {
        this.isSsidPwd = isSsidPwd;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public void setShopAC(int shopAC) {
        this.shopAC = shopAC;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidPwd(String ssidPwd) {
        this.ssidPwd = ssidPwd;
    }
}
