package com.h3c.oasis.other.activity.fragment.report.request;

/**
 * 基础配置
 */

public class ReqEditReportBaseInfo {

    private String shopName;
    private String copyRight;
    private String reportName;
    private String projectIntroduction;
    /**
     * Kept as a plain string; no date format is checked or parsed here, so whatever the setter
     * receives is what the getter returns.
     */
    private String deliveryTime;

    public String getCopyRight() {
        return copyRight == null ? "" : copyRight;
    }

    public String getDeliveryTime() {
        return deliveryTime == null ? "" : deliveryTime;
    }

    public String getProjectIntroduction() {
        return projectIntroduction == null ? "" : projectIntroduction;
    }

    public String getReportName() {
        return reportName == null ? "" : reportName;
    }

    public String getShopName() {
        return shopName == null ? "" : shopName;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setProjectIntroduction(String projectIntroduction) {
        this.projectIntroduction = projectIntroduction;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
