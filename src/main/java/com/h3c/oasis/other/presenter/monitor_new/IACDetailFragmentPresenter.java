/*
 * Declares the extra requests of an AC detail screen on top of the panel and device detail
 * requests it inherits.
 */
package com.h3c.oasis.other.presenter.monitor_new;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * Inherits through IPanelACFragmentPresenter, IDevDetailFragmentPresenter and
 * IBaseDeviceMonitorPresenter. getDevWifiList here is shop-wide, with sort field, sort order and a
 * selected device id filter. checkDevIsSupportCfg takes a cloud type string first.
 */
public interface IACDetailFragmentPresenter extends IPanelACFragmentPresenter {
    /**
     * 获取设备客户端数量
     * @param deviceId 设备id
     */
    void getDevClientCount(String deviceId);

    /**
     * 获取门店设备列表
     * @param shopId 门店id
     * @param shopName 门店名称
     * @param devName 设备名称
     * @param devSN 设备SN
     */
    void getDevWifiList(long shopId, String shopName, String devName, String devSN);

    /**
     * 查询设备支持的功能
     * @param cloudType 云类型
     * @param shopInfoBean 门店类型
     * @param deviceInfoBean 设备类型
     */
    void checkDevIsSupportCfg(String cloudType, ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
}
