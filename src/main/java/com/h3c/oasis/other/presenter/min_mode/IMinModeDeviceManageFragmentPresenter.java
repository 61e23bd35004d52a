/*
 * Declares presenter operations to list a shop's devices and to modify or delete one device.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

import java.util.List;

public interface IMinModeDeviceManageFragmentPresenter extends IBasePresenter {
    /**
     * This overload builds the listing from a statusOford value and a list of product model
     * strings instead of a request object.
     */
    void getDeviceListOfShop(long shopId, long statusOford, List<String> productModel);

    void getDeviceListOfShop(long shopId, DeviceListOfShopRequest requestData);

    void requestModifyDevice(ModifyDeviceRequest requestData);

    void requestDeleteDevice(DeviceBean device);
}
