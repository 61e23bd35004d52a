/*
 * Adds one feature support check to the AC panel requests.
 */
package com.h3c.oasis.other.presenter.monitor_new;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * checkDevIsSupportCfg takes a platform string with the shop and device beans. Its signature is
 * identical to the IACDetailFragmentPresenter and IXBFWDetailFragmentPresenter versions.
 */
public interface IURDetailFragmentPresenter extends IPanelACFragmentPresenter {
    /**
     * 查看版本支持的功能
     * @param platform 设备平台
     * @param shopInfoBean 门店信息
     * @param deviceInfoBean 设备信息
     */
    void checkDevIsSupportCfg(String platform, ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
}
