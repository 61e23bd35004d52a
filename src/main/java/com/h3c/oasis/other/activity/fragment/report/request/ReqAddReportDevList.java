/*
 * Describes one device-model row: model, category, product introduction and a unit count. The text
 * getters replace null with an empty string.
 */
package com.h3c.oasis.other.activity.fragment.report.request;

/**
 * 设备列表
 */

public class ReqAddReportDevList {

    private String deviceModel;
    private String deviceCategory;
    private String productIntroduction;
    /**
     * A primitive int, so count is 0 when unset and has no null case; setCount stores any value,
     * negatives included.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public String getDeviceCategory() {
        return deviceCategory == null ? "" : deviceCategory;
    }

    public String getDeviceModel() {
        return deviceModel == null ? "" : deviceModel;
    }

    public String getProductIntroduction() {
        return productIntroduction == null ? "" : productIntroduction;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setProductIntroduction(String productIntroduction) {
        this.productIntroduction = productIntroduction;
    }
}
