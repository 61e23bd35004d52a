/*
 * Declares presenter calls for a device's interface management screen. Every call except
 * restartPoePorts is keyed by a device sn and an org id.
 */
package com.h3c.oasis.other.presenter.device_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IInterfaceManageFragmentPresenter extends IBasePresenter{
    void getPhyIfStatus(String deviceSn, long orgId);

    void getLoopBacked(String deviceSn, long orgId);

    void getPhyIfPage(String deviceSn, long orgId);

    void getDeviceInfoByDevSN(String deviceSn, long orgId);

    void getPhyIfStatusFromDevice(String deviceSn, long orgId);

    void refreshPorts(String deviceSn, long orgId);

    void getPoePorts(String deviceSn, long orgId);

    /**
     * Takes a long shop id instead of an org id, and addresses one port by its chassisid and
     * portid.
     */
    void restartPoePorts(long shopId, String deviceSn, int chassisid, int portid);

    void readConfigFromDevice(String deviceSn, long orgId);
}
