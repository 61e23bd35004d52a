/*
 * Declares presenter calls to list, create and delete VLANs and to read VLAN ports, each scoped by
 * a long feature value and a device sn.
 */
package com.h3c.oasis.other.presenter.device_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IVlanManageFragmentPresenter extends IBasePresenter{
    void getVlanList(long feature, String deviceSn);

    void deleteVlan(long feature, String deviceSn, String valnIds);

    void createVlan(long feature, String deviceSn, String vlanid);

    void getVlanPorts(long feature, String deviceSn);
}
