/*
 * Plain value object holding a device's model, name and serial, its shop id and a user name, with
 * one getter and setter per field and no validation.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequstLedFlashApp {
    private String devModel;
    private String devName;
    /**
     * Primitive long, so an unset shop id reads as 0 rather than null, unlike the String fields.
     */
    private long shopId;
    private String sn;
    private String userName;

    public String getDevModel() {
        return this.devModel;
    }

    public String getDevName() {
        return this.devName;
    }

    public long getShopId() {
        return this.shopId;
    }

    public String getSn() {
        return this.sn;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
