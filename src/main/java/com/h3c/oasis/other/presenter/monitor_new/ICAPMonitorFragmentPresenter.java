/*
 * Declares the extra requests of an AP monitor screen: client count, radio config, platform type
 * and a platform-1 trend.
 */
package com.h3c.oasis.other.presenter.monitor_new;

import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevDetailTab;

/**
 * Extends IDevDetailFragmentPresenter directly, so it gets no port panel methods.
 * getDevPlatformType takes the current DevDetailTab along with the device id.
 * getTrendDataPlatform1 is a trend request separate from the inherited getTrendData.
 */
public interface ICAPMonitorFragmentPresenter extends IDevDetailFragmentPresenter {
    /**
     * 获取设备客户端数量
     * @param shopId 门店id
     * @param deviceId 设备id
     */
    void getDevClientCount(long shopId, String deviceId);

    /**
     * 获取设备射频列表
     * @param shopId 门店id
     * @param deviceId 设备id
     */
    void getDevRadioCfg(long shopId, String deviceId);

    /**
     * 查询设备云类型
     * @param devDetailTab 当前的tab
     * @param deviceId 设备id
     */
    void getDevPlatformType(DevDetailTab devDetailTab, String deviceId);

    /**
     * 获取云平台1的趋势信息
     * @param shopId 门店id
     * @param deviceId 设备id
     */
    void getTrendDataPlatform1(long shopId, String deviceId);
}
