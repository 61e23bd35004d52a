/*
 * Declares presenter calls around a device version upgrade: disk info, starting an upgrade,
 * checking its status, a cross-branch judgement over version strings, and a device lookup within a
 * shop.
 */
package com.h3c.oasis.other.presenter.device_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceVersionUpgradeRequest;

public interface IVersionUpgradeFragmentPresenter extends IBasePresenter {
    void initDeviceDiskInfo(String deviceSn);

    void requestDeviceVersionUpgrade(DeviceVersionUpgradeRequest request);

    void requestDeviceVersionUpgradeStatus(String deviceSn);

    /**
     * Takes two version strings and a file name, and returns void, so the judgement does not come
     * back as a value.
     */
    void judgeCrossBranch(String currentVersionInfo, String newVersionInfo, String crossVersionFileName);

    void initDeviceBySnOfShop(long shopId, String deviceSn);
}
