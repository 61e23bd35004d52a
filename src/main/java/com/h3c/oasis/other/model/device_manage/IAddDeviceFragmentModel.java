/*
 * Declares the model used when adding a device: a serial-number existence check that yields a
 * BoolStrBean, the add call itself, whose callback receives a String, and the shop list. Results
 * arrive only through the callbacks.
 */
package com.h3c.oasis.other.model.device_manage;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IAddDeviceFragmentModel extends IBaseHttpModel {
    void checkDeviceExist(String devSN, OasisCallback<BoolStrBean> callback);

    void addDevice(AddDeviceRequest addDeviceRequest, OasisCallback<String> callback);

    void getShopList(OasisCallback<List<ShopInfoBean>> callback);
}
