/*
 * Declares two presenter lookups keyed by strings: a device type from a bom value, and a shop id
 * from a device sn.
 */
package com.h3c.oasis.other.presenter.cloudnet;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ICloudNetScanBleDeviceOtherFragmentPresenter extends IBasePresenter {
    void getDeviceTypeByBom(String bom);

    void getShopIdByDeviceSn(String deviceSn);
}
