/*
 * Declares presenter calls for a BLE scan screen: resolve a device type from a bom string, check a
 * device by sn, and add a gateway device.
 */
package com.h3c.oasis.other.presenter.cloudnet;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;

public interface ICloudNetScanBleDeviceFragmentPresenter extends IBasePresenter {
    void getDeviceTypeByBom(String bom);

    void checkDeviceExistBySn(String sn);
    void addGatewayDevice(AddDeviceRequest request);
}
