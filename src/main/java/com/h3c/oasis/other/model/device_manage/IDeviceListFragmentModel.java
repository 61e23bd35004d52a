/*
 * Declares the model behind a device list: deleting and modifying devices, loading shops, and
 * fetching device lists by region or by shop. The three shop queries share one shape, two
 * DeviceListOfShopRequest values and a DeviceListBean callback, and differ only in whether all,
 * online or offline devices are asked for.
 */
package com.h3c.oasis.other.model.device_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfRegionRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.response.device_manager.DeviceListBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IDeviceListFragmentModel extends IBaseHttpModel {
    /**
     * The callback is typed to DeviceBean, the same type as the argument, so the result comes back
     * as a device.
     */
    void deleteDevice(DeviceBean device, OasisCallback<DeviceBean> callback);

    void getShopList(OasisCallback<List<ShopInfoBean>> callback);

    /**
     * Takes a ShopInfoBean beside the region request, so a caller must supply both.
     */
    void getDeviceListOfRegion(DeviceListOfRegionRequest request, ShopInfoBean shop,
                               OasisCallback<DeviceListBean> callback);

    /**
     * The callback receives a ModifyDeviceRequest, the same type that is passed in.
     */
    void modifyDevice(ModifyDeviceRequest request, OasisCallback<ModifyDeviceRequest> callback);

    void getAllDeviceListOfShop(DeviceListOfShopRequest request, DeviceListOfShopRequest request2, OasisCallback<DeviceListBean> callback);

    void getOnlineDeviceListOfShop(DeviceListOfShopRequest request, DeviceListOfShopRequest request2, OasisCallback<DeviceListBean> callback);

    void getOfflineDeviceListOfShop(DeviceListOfShopRequest request, DeviceListOfShopRequest request2, OasisCallback<DeviceListBean> callback);
}
