/*
 * Declares VLAN list, create and delete requests across three device families, each with its own
 * parameter style. Switch requests take a shop id plus a String that is named deviceBean. "Other"
 * devices take ShopInfoBean and DeviceInfoBean, and delete through a RequestOtherDeleteVlanBean.
 * Gateway requests take a DeviceInfoBean alone. Version checks also split by family:
 * getSwitchSupportVersion for switches and checkOtherIsSupport for the rest.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherDeleteVlanBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

/**
 * VLAN ids are passed as Strings throughout. The deviceBean parameters on the switch methods are
 * Strings, not bean objects, so callers pass a plain value there. getCGVlanList and deleteCGVlan
 * have the same signatures as the methods of ICGVlanManageFragmentPresenter.
 */
public interface IMinModeVlanManageFragmentPresenter extends IBasePresenter {
    /**
     * 请求VLAN列表
     *
     * @param shopId       门店Id
     * @param deviceBean 设备信息Bean
     */
    void getSwitchVlanList(long shopId, String deviceBean);

    /**
     * 创建VLAN
     *
     * @param shopId       门店Id
     * @param deviceBean 设备信息Bean
     * @param vlanId       vlanId
     */
    void createSwitchVlan(long shopId, String deviceBean, String vlanId);

    /**
     * 删除VLAN
     *
     * @param shopId       门店Id
     * @param deviceBean 设备信息Bean
     * @param vlanId       vlanId
     */
    void deleteSwitchVlan(long shopId, String deviceBean, String vlanId);

    /**
     * 获取其他旧设备VLAN列表
     *
     * @param shopInfoBean   门店信息Bean
     * @param deviceInfoBean 设备信息Bean
     */
    void getOtherVlanList(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);

    /**
     * 获取cg的vlan
     * @param deviceInfoBean 设备信息Bean
     */
    void getCGVlanList(DeviceInfoBean deviceInfoBean);

    /**
     * 删除网关VLAN列表
     *
     * @param deviceInfoBean 设备信息Bean
     * @param vlanId         VLAN ID
     */
    void deleteCGVlan(DeviceInfoBean deviceInfoBean, String vlanId);

    /**
     * 请求老款设备版本（若是最新版，不加载）
     *
     * @param shopId       门店Id
     * @param deviceBean 设备信息Bean
     * @param model        model
     * @param type         type
     */
    void getSwitchSupportVersion(long shopId, String deviceBean, String model, String type);

    /**
     * 请求【ac,ap,wsm】的版本
     *
     * @param shopInfoBean   门店信息Bean
     * @param deviceInfoBean 设备信息Bean
     */
    void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);

    /**
     * 删除【ac,ap,wsm】VLAN
     *
     * @param requestOtherDeleteVlanBean RequestOtherDeleteVlanBean
     */
    void deleteOtherVlan(RequestOtherDeleteVlanBean requestOtherDeleteVlanBean);
}
