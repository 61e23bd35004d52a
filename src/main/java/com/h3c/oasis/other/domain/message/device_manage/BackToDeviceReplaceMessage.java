/*
 * Mutable record of a replaced device's shop id and name, serial number, model, name, version and
 * type, plus an int status. All fields are set through setters after the implicit no-argument
 * constructor. It holds the same data as BackToDeviceNewReplaceMessage, so only the class tells
 * the two apart.
 */
package com.h3c.oasis.other.domain.message.device_manage;

public class BackToDeviceReplaceMessage {

    /**
     * Boxed Long, so an unset shop id reads as null rather than 0.
     */
    private Long shopId;
    private String shopName;
    private String devSN;
    private String devModel;
    private String devName;
    private String devVersion;
    private String devType;
    /**
     * Stays 0 unless setStatus is called; any int is accepted.
     */
    private int status;

    public String getDevModel() {
        return devModel;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDevVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
