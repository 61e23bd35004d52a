/*
 * Declares two presenter calls for adding a device: a check by name, and an add driven by an
 * AddDeviceRequest.
 */
package com.h3c.oasis.other.presenter.cloudnet;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;

public interface ICloudNetAddDeviceFragmentPresenter extends IBasePresenter {
    void checkDeviceExist(String name);

    void addDevice(AddDeviceRequest addDeviceRequest);
}
