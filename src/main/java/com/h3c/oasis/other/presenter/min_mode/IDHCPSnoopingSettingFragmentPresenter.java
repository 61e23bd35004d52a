/*
 * Declares presenter operations for configuring DHCP trust ports: checking the device version,
 * loading single or full port panels for a product model, reading the device's current trust
 * ports, and pushing configurations. configSnoopingTrustPort sends DHCP trust settings only, while
 * configTrustPort sends DHCP and far-forward trust together for saving.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IDHCPSnoopingSettingFragmentPresenter extends IBasePresenter {

    /**
     * @description: 获取设备版本
     */
    void getSupportVersion(long shopId, String sn, String version, String model);

    // 获取单个端口面板信息
    void getSwitchPortPanel(String sn, long shopId);

    // 获取所有端口面板信息
    void getSimpleSwitchPortPanel(String sn, long shopId);

    // 获取上限设备的DHCP信任端口
    void getDeviceBySnOfShop(ShopInfoBean shopInfo, String sn);

    // 下发DHCP配置
    void configSnoopingTrustPort(long shopId, String sn, List<TrustFarPortBean> configs);

    // 下发DHCP与远端转发信任配置(保存配置使用)
    void configTrustPort(long shopId, String sn, List<TrustFarPortBean> configs);
}
