/*
 * Declares the extra requests of a gateway detail screen: client count, radio and Wi-Fi lists, and
 * portal lookup.
 */
package com.h3c.oasis.other.presenter.monitor_new;

/**
 * getDevWifiList here takes only a shop and a device, a different signature from the AC and
 * "other" detail variants. queryWifiPortalInfo looks up by a portal name string.
 */
public interface ICGDetailFragmentPresenter extends IPanelACFragmentPresenter {
    /**
     * 获取设备客户端数量
     * @param deviceId 设备id
     */
    void getDevClientCount(String deviceId);

    /**
     * 获取设备射频列表
     * @param shopId 门店id
     * @param deviceId 设备id
     */
    void getDevRadioList(long shopId, String deviceId);

    /**
     * 获取设备WiFi列表
     * @param shopId 门店id
     * @param deviceId 设备id
     */
    void getDevWifiList(long shopId, String deviceId);

    /**
     * 查询portal模板
     * @param shopId 门店ID
     * @param deviceId 设备ID
     * @param portalName portal模板ID
     */
    void queryWifiPortalInfo(long shopId, String deviceId, String portalName);
}
