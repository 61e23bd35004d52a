/*
 * Declares asynchronous calls used while scanning for BLE devices. They check whether a serial
 * number is already registered, resolve a device type from a BOM string, and add a gateway device.
 */
package com.h3c.oasis.other.model.cloudnet;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;

public interface ICloudNetScanBleDeviceFragmentModel extends IBaseHttpModel {
    void checkDeviceExistBySn(String sn, OasisCallback<BoolStrBean> callback);

    void getDeviceTypeByBom(String bom, OasisCallback<BoolStrBean> callback);

    void addGatewayDevice(AddDeviceRequest addDeviceRequest, OasisCallback<String> callback);
}
