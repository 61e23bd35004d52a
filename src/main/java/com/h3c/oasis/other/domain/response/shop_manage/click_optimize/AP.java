/*
 * Carries one AP record of the kind RegionInfo's AP list holds. It has the same fields as ApBean,
 * except that shopId is a String here rather than a long. Fields are public and also have getters
 * and setters, so code can change them either way and both routes see the same value.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

/**
 * 一键优化轮训中的AP列表
 */

public class AP {

    public String acName;

    public String acSN;

    public String apGroupName;

    public String apModel;

    public String apName;

    public String apSN;

    public String apType;

    public String ipv4Addr;

    public String macAddr;

    /**
     * Kept as a String, so an unset shopId stays null, whereas ApBean's long shopId defaults to 0.
     */
    public String shopId;

    public String shopName;

    /**
     * An int, so an unset status reads as 0 and can't be told apart from a real 0.
     */
    public int status;


    public String getAcName() {
        return acName;
    }

    public String getAcSN() {
        return acSN;
    }

    public String getApGroupName() {
        return apGroupName;
    }

    public String getApModel() {
        return apModel;
    }

    public String getApName() {
        return apName;
    }

    public String getApSN() {
        return apSN;
    }

    public String getApType() {
        return apType;
    }

    public String getIpv4Addr() {
        return ipv4Addr;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setApGroupName(String apGroupName) {
        this.apGroupName = apGroupName;
    }

    public void setApModel(String apModel) {
        this.apModel = apModel;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setIpv4Addr(String ipv4Addr) {
        this.ipv4Addr = ipv4Addr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
