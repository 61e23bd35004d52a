/*
 * Declares presenter operations for far-forward trust ports, following the same sequence as the
 * DHCP trust settings: a version check, port panels for a product model, the device's current
 * ports, then configFarTransPort to push a list of TrustFarPortBean entries.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IFarTransFragmentPresenter extends IBasePresenter {

    /**
     * @description: 获取设备版本
     */
    void getSupportVersion(long shopId, String sn, String version, String model);

    // 获取单个端口面板信息
    void getSwitchPortPanel(String sn, long shopId);

    // 获取所有端口面板信息
    void getSimpleSwitchPortPanel(String sn, long shopId);

    // 获取上限设备的远端转发信任端口
    void getDeviceBySnOfShop(ShopInfoBean shopInfo, String sn);

    // 下发远端转发配置
    void configFarTransPort(long shopId, String sn, List<TrustFarPortBean> configs);
}
