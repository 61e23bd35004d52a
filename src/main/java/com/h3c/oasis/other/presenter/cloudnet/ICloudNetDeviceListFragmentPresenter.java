/*
 * Declares the presenter calls behind a cloud-net device list: fetching the list, starting
 * discovery, renaming, restarting and upgrading versions. Several operations come as first- and
 * timer-prefixed pairs with identical parameters. The batch operations identify devices by a list
 * of devSns strings rather than by device objects.
 */
package com.h3c.oasis.other.presenter.cloudnet;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceVersionUpgradeRequest;

import java.util.List;

public interface ICloudNetDeviceListFragmentPresenter extends IBasePresenter {
    void firstGetCloudNetDeviceList(DeviceListOfShopRequest request);
    void timerGetCloudNetDeviceList(DeviceListOfShopRequest request);

    /**
     * Scoped by a numeric shop id, unlike the restart and upgrade calls below, which take lists of
     * devSns.
     */
    void startDiscoverDevice(long shopId);

    void modifyDeviceName(ModifyDeviceRequest modifyDeviceRequest);

    void requestRestartDevice(List<String> devSns);
    void requestDeviceVersionUpgradeStatus(List<String> devSns);

    void timerGetRestartResults(List<String> devSns);
    void timerGetDeviceVersionUpgradeStatus(List<String> devSns);

    void firstGetDeviceVersionUpgradeStatus(List<String> devSns);
    void deviceVersionUpgrade(DeviceVersionUpgradeRequest request);
}
