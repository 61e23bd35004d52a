/*
 * Declares the two requests of a switch VLAN edit screen: list the editable ports, then submit the
 * change.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage.UpdateVlanBean;

/**
 * The VLAN is identified by a String in the port query, while the update carries everything in one
 * UpdateVlanBean.
 */
public interface IMinModeVlanConfigSwitchFragmentPresenter extends IBasePresenter {
    /**
     * 请求可修改的端口列表
     *
     * @param shopId    门店Id
     * @param vlanId    vlan名称
     */
    void getSwitchVlanPorts(long shopId, String vlanId);

    /**
     * 修改VLAN
     *
     * @param updateVlanBean 修改的VLAN信息
     */
    void updateSwitchVlan(UpdateVlanBean updateVlanBean);
}
