/*
 * Mutable record of one device's model, name, serial number, type and version, plus its owning
 * shop and an int status. All fields are filled through setters after the implicit no-argument
 * constructor. It has the same fields as BackToDeviceReplaceMessage, so the two types carry
 * identical data and differ only in class.
 */
package com.h3c.oasis.other.domain.message.device_manage;

public class BackToDeviceNewReplaceMessage {
    private String devModel;
    private String devName;
    private String devSN;
    private String devType;
    private String devVersion;
    /**
     * Boxed Long, so shopId stays null until set, unlike a primitive id that would read 0.
     */
    private Long shopId;
    private String shopName;

    /**
     * Reads 0 when setStatus was never called; no range is enforced.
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
