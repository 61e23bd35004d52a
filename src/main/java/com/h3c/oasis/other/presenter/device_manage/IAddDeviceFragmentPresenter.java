/*
 * Declares presenter calls for adding a device: load shops, check whether a device sn exists, and
 * submit an AddDeviceRequest.
 */
package com.h3c.oasis.other.presenter.device_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;

public interface IAddDeviceFragmentPresenter extends IBasePresenter {
    void initShopListData();
    void requestCheckSnExist(String deviceSn);
    void requestAddDevice(AddDeviceRequest addDeviceRequest);
}
