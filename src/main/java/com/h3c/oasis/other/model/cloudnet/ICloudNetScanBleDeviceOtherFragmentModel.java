/*
 * Declares two asynchronous lookups: resolving a device type from a BOM string, and finding the id
 * of the shop that holds a device serial number.
 */
package com.h3c.oasis.other.model.cloudnet;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface ICloudNetScanBleDeviceOtherFragmentModel extends IBaseHttpModel {
    void getDeviceTypeByBom(String bom, OasisCallback<BoolStrBean> callback);

    void getShopIdByDeviceSn(String sn, OasisCallback<Long> callback);
}
