/*
 * Declares the extra requests of a detail screen for other devices: radio and Wi-Fi support
 * checks, client count, radio list, a sorted Wi-Fi list and feature support.
 */
package com.h3c.oasis.other.presenter.monitor_new;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * The radio support check needs a shop and a device, while the Wi-Fi support check needs only the
 * device id. checkDevIsSupportCfg takes a device id as its first string, whereas the AC, UR and
 * XBFW versions take a cloud type or platform there. getDevWifiList sorts by a field and an order
 * string.
 */
public interface IOtherDetailFragmentPresenter extends IPanelACFragmentPresenter {
    /**
     * 查询设备是否支持射频
     * @param shopId 门店id
     * @param deviceId 设备id
     */
    void checkDevIsSupportRadio(long shopId, String deviceId);

    /**
     * 查询设备是否支持Wi-Fi
     * @param deviceId 设备id
     */
    void checkDevIsSupportWifi(String deviceId);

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
     * @param shopName 门店名称
     * @param devName 设备名称
     * @param devSN 设备SN
     */
    void getDevWifiList(long shopId, String shopName, String devName, String devSN);

    /**
     * 查询设备支持的功能
     * @param deviceId 设备id
     * @param shopInfoBean 门店信息
     * @param deviceInfoBean 设备信息
     */
    void checkDevIsSupportCfg(String deviceId, ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
}
