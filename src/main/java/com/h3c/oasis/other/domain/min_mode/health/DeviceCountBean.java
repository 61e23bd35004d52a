/*
 * Groups a shop's device totals (on, off and all), its shopId, a containsUR flag and the
 * DeviceBean list behind them. The class only stores values, so keeping the counts consistent with
 * the list is up to whoever fills it.
 */
package com.h3c.oasis.other.domain.min_mode.health;

import com.h3c.oasis.other.domain.response.upgrade_assistant.DeviceBean;

import java.util.List;

public class DeviceCountBean {
    private int onCount;
    private int offCount;
    private int allCount;
    private long shopId;
    /**
     * Primitive boolean, so it reads false until setContainsUR is called.
     */
    private boolean containsUR;
    /**
     * Null until setDeviceBeanList runs. The getter returns the stored reference, so edits made
     * through it change this bean's list.
     */
    private List<DeviceBean> deviceBeanList;

    public int getAllCount() {
        return allCount;
    }

    public List<DeviceBean> getDeviceBeanList() {
        return deviceBeanList;
    }

    public int getOffCount() {
        return offCount;
    }

    public int getOnCount() {
        return onCount;
    }

    public long getShopId() {
        return shopId;
    }

    public boolean isContainsUR() {
        return containsUR;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setContainsUR(boolean containsUR) {
        this.containsUR = containsUR;
    }

    public void setDeviceBeanList(List<DeviceBean> deviceBeanList) {
        this.deviceBeanList = deviceBeanList;
    }

    public void setOffCount(int offCount) {
        this.offCount = offCount;
    }

    public void setOnCount(int onCount) {
        this.onCount = onCount;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
