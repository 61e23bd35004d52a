/*
 * Declares the calls for a shop's switch list: fetching it through a request object, deleting one
 * device, and modifying a device.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

import java.util.List;

public interface IMinModeSwitchListFragmentModel extends IBaseHttpModel {
    void getSwitchListOfShop(DeviceListOfShopRequest deviceListOfShopRequest, OasisCallback<List<DeviceBean>> callback);
    /**
     * Delete and modify each report back with the same type they were given, a DeviceBean and a
     * ModifyDeviceRequest.
     */
    void deleteDevice(DeviceBean deviceBean, OasisCallback<DeviceBean> callback);
    void modifyDevice(ModifyDeviceRequest modifyDeviceRequest, OasisCallback<ModifyDeviceRequest> callback);
}
