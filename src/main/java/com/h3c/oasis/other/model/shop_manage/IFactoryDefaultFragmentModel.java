/*
 * Declares the HTTP model contract for restoring shop devices to factory defaults: it lists the
 * online devices of a shop from a DeviceListOfShopRequest and sends the reset request.
 */
package com.h3c.oasis.other.model.shop_manage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.DeviceFactoryDefaultRequest;

import java.util.List;

public interface IFactoryDefaultFragmentModel extends IBaseHttpModel {

    /**
     * 获取门店AP设备列表
     * @param req               请求
     * @param listener          回调
     */
    void getOnlineDeviceListOfShop(DeviceListOfShopRequest req,
                                   OasisCallback<List<DeviceBean>> listener);

    /**
     * Sends the factory-default request built in a DeviceFactoryDefaultRequest and answers with a
     * List of IntStrBean rather than a single value.
     */
    void requestDeviceFactoryDefault(DeviceFactoryDefaultRequest req,
                                     OasisCallback<List<IntStrBean>> listener);
}
