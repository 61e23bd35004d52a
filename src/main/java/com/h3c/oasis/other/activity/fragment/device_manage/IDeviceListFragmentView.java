/*
 * Callbacks for the device-list screen, in success and failure pairs: listing devices by region or
 * by shop, loading the shop list, and deleting or modifying a device. A successful delete reports
 * a DeviceBean and a successful modify reports a ModifyDeviceRequest instead of response data.
 */
package com.h3c.oasis.other.activity.fragment.device_manage;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.response.device_manager.DeviceListBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IDeviceListFragmentView extends IBaseView {
    void getDeviceListOfRegionSuccess(DeviceListBean deviceListBean);

    void getDeviceListOfRegionFailure(int errCode, String errMsg);

    void getShopListSuccess(List<ShopInfoBean> shopInfoList);

    void getShopListFailure(int errCode, String errMsg);

    void getDeviceListOfShopSuccess(DeviceListBean deviceListBean);

    void getDeviceListOfShopFailure(int errCode, String errMsg);

    void deleteDeviceSuccess(DeviceBean deviceBean);

    void deleteDeviceFailure(int errCode, String errMsg);

    void modifyDeviceSuccess(ModifyDeviceRequest request);

    void modifyDeviceFailure(int errCode, String errMsg);
}
