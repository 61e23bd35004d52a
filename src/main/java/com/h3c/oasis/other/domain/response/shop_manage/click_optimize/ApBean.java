/*
 * Holds one AP entry of RegionBean's AP list. Its fields match AP's, but here they're private and
 * reached only through the accessors, and shopId is a long. Setters store values unchanged; unset
 * strings stay null and unset numbers read as 0.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

/**
 * 一键优化接口中的门店列表中的AP列表
 */

public class ApBean {

    private String acName;

    private String acSN;

    private String apGroupName;

    private String apModel;

    private String apName;

    private String apSN;

    private String apType;

    private String ipv4Addr;

    private String macAddr;

    /**
     * A long, unlike AP and RegionInfo where shopId is a String, so moving a value between these
     * types needs parsing or formatting, and an unset value reads as 0.
     */
    private long shopId;

    private String shopName;

    /**
     * Plain int with no range check; an unset status is 0, the same as a status explicitly set to
     * 0.
     */
    private int status;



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

    public long getShopId() {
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

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
