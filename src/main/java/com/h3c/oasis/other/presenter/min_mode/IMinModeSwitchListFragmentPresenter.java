/*
 * Declares the requests of a switch list screen: list a shop's switches, rename one, and unbind
 * one.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

/**
 * Each method takes a whole request or bean rather than loose ids. The list query is a
 * DeviceListOfShopRequest, a rename is a ModifyDeviceRequest, and unbinding takes the full
 * DeviceBean.
 */
public interface IMinModeSwitchListFragmentPresenter extends IBasePresenter {
    /**
     * 获取门店下交换机列表
     *
     * @param spage 请求参数
     */
    void getSwitchListOfShop(DeviceListOfShopRequest spage);

    /**
     * 修改设备名称
     * @param modifyDeviceRequest 修改的设备名称
     */
    void requestModifyDevice(ModifyDeviceRequest modifyDeviceRequest);

    /**
     * 解绑设备
     *
     * @param deviceBean 设备信息Bean
     */
    void requestDeleteDevice(DeviceBean deviceBean);
}
