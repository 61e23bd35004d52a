/*
 * Declares presenter calls to check a device sn and to add a device described by a
 * NewAddDevRequest instead of an AddDeviceRequest.
 */
package com.h3c.oasis.other.presenter.device_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.NewAddDevRequest;

public interface INewAddDeviceFragmentPresenter extends IBasePresenter {

    void requestCheckSnExist(String deviceSn);
    void requestAddDevice(NewAddDevRequest newAddDevRequest);
}
