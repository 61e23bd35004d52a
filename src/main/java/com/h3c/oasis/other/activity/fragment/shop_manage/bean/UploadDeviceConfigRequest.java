/*
 * Request body for saving a device to a shop, carrying the device serial number, a saveTag integer
 * and the shop ID, all filled through setters after the no-argument constructor; shopId is a boxed
 * Long, so it stays null until set.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 保存设备到门店json
 */

public class UploadDeviceConfigRequest {

    /**
     * 设备序列号
     */
    private String devSN;
    /**
     * saveTag is passed through unchanged, and this class gives its values no meaning and no range
     * check.
     */
    private int saveTag;
    /**
     * 门店ID
     */
    private Long shopId;

    public UploadDeviceConfigRequest() {
    }


    public String getDevSN() {
        return devSN;
    }

    public int getSaveTag() {
        return saveTag;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setSaveTag(int saveTag) {
        this.saveTag = saveTag;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
}
