/*
 * Declares the model for upgrading device firmware: submitting an upgrade request whose callback
 * receives an Integer, reading disk info and upgrade status by serial number, checking whether a
 * version crosses a branch for a given model and serial, and fetching one device's info within a
 * shop.
 */
package com.h3c.oasis.other.model.device_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceVersionUpgradeRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceDiskInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.VersionUpgradeStatus;

public interface IVersionUpgradeFragmentModel extends IBaseHttpModel {
    void deviceVersionUpgrade(DeviceVersionUpgradeRequest upgradeRequest,
                              OasisCallback<Integer> callback);

    void getDeviceDiskInfo(String sn, OasisCallback<DeviceDiskInfoBean> callback);

    /**
     * The answer arrives as a Boolean, unlike getSupportVersion in the monitor model, which
     * reports an Integer.
     */
    void judgeCrossBranch(String version, String deviceModel, String deviceSN, OasisCallback<Boolean> callback);

    void getDeviceVersionUpgradeStatus(String sn, OasisCallback<VersionUpgradeStatus> callback);

    void getDeviceBySnOfShop(long shopId, String deviceSN, OasisCallback<DeviceInfoBean> callback);
}
