/*
 * Declares the asynchronous calls a shop's device list uses: listing devices, starting discovery,
 * upgrading firmware and checking upgrade status, renaming devices, and restarting them. Results
 * arrive through OasisCallback.
 */
package com.h3c.oasis.other.model.cloudnet;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceVersionUpgradeRequest;
import com.h3c.oasis.other.domain.response.cloudnet.UpgradeStatusBean;

import java.util.List;

public interface ICloudNetDeviceListFragmentModel extends IBaseHttpModel {
    void getCloudNetDeviceList(DeviceListOfShopRequest request, OasisCallback<List<Object>> callback);

    /**
     * It takes no callback, so this interface gives the caller no result or failure notice for
     * discovery.
     */
    void startDiscoverDevice(long shopId);

    void getDeviceVersionUpgradeStatus(List<String> deviceIdList, OasisCallback<List<UpgradeStatusBean>> callback);

    void deviceVersionUpgrade(DeviceVersionUpgradeRequest request, OasisCallback<List<IntStrBean>> callback);

    void modifyDeviceName(ModifyDeviceRequest request, OasisCallback<ModifyDeviceRequest> callback);

    void restartDevice(List<String> deviceIdList, OasisCallback<Object> callback);

    /**
     * Takes task ids, but restartDevice's callback yields only an Object, so those ids are not
     * returned by this interface.
     */
    void getRestartResults(List<String> taskIdList, OasisCallback<List<IntStrBean>> callback);
}
