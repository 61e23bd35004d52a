/*
 * Declares the presenter calls behind a device list that can be viewed by shop or by region. These
 * calls load all, online and offline devices, load the shop list, and rename or delete a device.
 * The shop-level loads take pairs of DeviceListOfShopRequest objects, so each list's paging is
 * carried by its own request.
 */
package com.h3c.oasis.other.presenter.device_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfRegionRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public interface IDeviceListFragmentPresenter extends IBasePresenter {
    /**
     * Takes two separate requests, named for online and offline paging, rather than a single
     * combined request.
     */
    void initAllDeviceListOfShopData(DeviceListOfShopRequest onlineLoadMore,
                                        DeviceListOfShopRequest offlineLoadMore);

    void initDeviceListOfRegion(DeviceListOfRegionRequest request, ShopInfoBean shopInfoBean);

    void initShopListData();
    /**
     * The online and offline variants both take an all-device request as well as the list-specific
     * one.
     */
    void initOnlineDeviceListOfShopData(DeviceListOfShopRequest allDeviceLoadMore, DeviceListOfShopRequest deviceListOfShopRequest);
    void initOfflineDeviceListOfShopData(DeviceListOfShopRequest allDeviceLoadMore, DeviceListOfShopRequest deviceListOfShopRequest);
    void requestModifyDevice(ModifyDeviceRequest modifyDeviceRequest);
    /**
     * Deletion takes a whole DeviceBean, while renaming goes through a ModifyDeviceRequest.
     */
    void requestDeleteDevice(DeviceBean deviceBean);
}
