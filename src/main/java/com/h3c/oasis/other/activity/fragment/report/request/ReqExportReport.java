/*
 * Gathers the shop id and name, a topology URL, a list of device details, a list of device rows
 * and an isReport string. The lists are stored and returned by reference, so changes made to them
 * after setting show through the getters.
 */
package com.h3c.oasis.other.activity.fragment.report.request;

import java.util.List;

public class ReqExportReport {

    /**
     * Primitive long, so an unset shopId reads as 0.
     */
    private long shopId;
    private String shopName;
    private String topoUrl;
    private List<ReqAddReportDevDetail> deviceDetailInfo;
    private List<ReqAddReportDevList> deviceInfo;
    /**
     * Starts as "1" on construction; setIsReport may overwrite it, with null as well.
     */
    private String isReport = "1";

    public List<ReqAddReportDevDetail> getDeviceDetailInfo() {
        return deviceDetailInfo;
    }

    public List<ReqAddReportDevList> getDeviceInfo() {
        return deviceInfo;
    }

    public String getIsReport() {
        return isReport;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTopoUrl() {
        return topoUrl;
    }

    public void setDeviceDetailInfo(List<ReqAddReportDevDetail> deviceDetailInfo) {
        this.deviceDetailInfo = deviceDetailInfo;
    }

    public void setDeviceInfo(List<ReqAddReportDevList> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTopoUrl(String topoUrl) {
        this.topoUrl = topoUrl;
    }
}
