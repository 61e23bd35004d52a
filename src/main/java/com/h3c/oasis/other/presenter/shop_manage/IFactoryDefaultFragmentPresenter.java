/*
 * Declares two presenter operations for factory resets: one fetches the shop's online devices from
 * a DeviceListOfShopRequest, and the other sends a DeviceFactoryDefaultRequest.
 */
package com.h3c.oasis.other.presenter.shop_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.DeviceFactoryDefaultRequest;

/**
 * 店铺恢复出厂设置Presenter
 */
public interface IFactoryDefaultFragmentPresenter extends IBasePresenter {
    void getOnlineDeviceListOfShop(DeviceListOfShopRequest deviceListOfShopRequest);
    void requestDeviceFactoryDefault(DeviceFactoryDefaultRequest deviceFactoryDefaultRequest);
}
