/*
 * Declares presenter calls to read one VLAN's config, read VLAN ports, and apply an
 * UpdateVlanBean.
 */
package com.h3c.oasis.other.presenter.device_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage.UpdateVlanBean;

public interface IVlanConfigFragmentPresenter extends IBasePresenter{
    /**
     * vlanId is an int here, while IVlanManageFragmentPresenter passes VLAN ids as strings.
     */
    void getVlanConfig(long feature, String deviceSn, int vlanId);

    void getVlanPorts(long feature, String deviceSn);

    void updateVlan(UpdateVlanBean request);
}
