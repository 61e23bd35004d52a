/*
 * Result callbacks for the version upgrade screen: fetching a device through getDeviceBySnOfShop,
 * reading disk info, a cross-branch check, starting the upgrade and polling its status. The check
 * succeeds with a boolean, the upgrade start with an int value, and the status poll with a
 * VersionUpgradeStatus.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceDiskInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.VersionUpgradeStatus;

public interface IVersionUpgradeFragmentView extends IBaseView {

    void getDeviceBySnOfShopSuccess(DeviceInfoBean deviceInfoBean);

    void getDeviceBySnOfShopFailure(int code, String msg);

    void getDeviceDiskInfoSuccess(DeviceDiskInfoBean deviceDiskInfoBean);

    void getDeviceDiskInfoFailure(int code, String msg);

    void judgeCrossBranchSuccess(boolean isCrossBranch);

    void judgeCrossBranchFailure(int code, String msg);

    void deviceVersionUpgradeSuccess(int value);

    void deviceVersionUpgradeFailure(int code, String msg);

    void getDeviceVersionUpgradeStatusSuccess(VersionUpgradeStatus status);

    void getDeviceVersionUpgradeStatusFailure(int code, String msg);

}
