/*
 * Gathers what the app shows for device management: an untyped beanList that may mix item kinds,
 * plus total, online and offline counts. It is not a BaseResponse, and nothing here keeps the
 * counts consistent with the list.
 */
package com.h3c.oasis.other.domain.response.device_manager;

import java.util.List;

/**
 * APP 对设备信息的管理类
 */

public class DeviceManageBean  {

    public List<Object> beanList;

    public int totalCount;
    public int onlineCount;
    public int offlineCount;

    public List<Object> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<Object> beanList) {
        this.beanList = beanList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getOfflineCount() {
        return offlineCount;
    }

    public void setOfflineCount(int offlineCount) {
        this.offlineCount = offlineCount;
    }
}
