/*
 * Carries an LED operation to apply to several devices in one shop, named by a list of serials, as
 * a plain bean.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.ArrayList;

/**
 * @ClassName: RequestCloudAllApLedMode
 * @Description 所有云AP LED灯模式切换接口对象
 */
public class RequestCloudAllApLedMode {
    /**
     * The list is typed as ArrayList rather than List, so callers must pass that concrete class,
     * and the setter keeps the list it is given.
     */
    private ArrayList<String> devSnList;
    private String operate;
    private long shopId;
    private String userName;

    public ArrayList<String> getDevSnList() {
        return this.devSnList;
    }

    public String getOperate() {
        return this.operate;
    }

    public long getShopId() {
        return this.shopId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setDevSnList(ArrayList<String> devSnList) {
        this.devSnList = devSnList;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
