/*
 * Device operations for monitor presenters: modify through a ModifyDeviceRequest, delete by
 * DeviceBean, and look up a device by shop id and a name string.
 */
package com.h3c.oasis.other.presenter.base;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

public interface IBaseDeviceMonitorPresenter extends IBasePresenter {

    void requestModifyDevice(ModifyDeviceRequest modifyDeviceRequest);

    void requestDeleteDevice(DeviceBean deviceBean);

    void getDeviceBySnOfShop(long shopId, String name);
}
