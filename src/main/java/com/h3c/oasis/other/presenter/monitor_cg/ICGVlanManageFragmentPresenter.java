/*
 * Declares listing and deleting a gateway's VLANs.
 */
package com.h3c.oasis.other.presenter.monitor_cg;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;

/**
 * Both methods take the DeviceInfoBean, and deletion adds a VLAN id string. These signatures are
 * identical to the CG methods in IMinModeVlanManageFragmentPresenter.
 */
public interface ICGVlanManageFragmentPresenter extends IBasePresenter {
    /**
     * 获取网关vlan列表数据
     *
     * @param deviceInfoBean 设备信息Bean
     */
    void getCGVlanList(DeviceInfoBean deviceInfoBean);

    /**
     * 删除vlan
     *
     * @param deviceInfoBean 设备信息Bean
     * @param vlanId         vlanId
     */
    void deleteCGVlan(DeviceInfoBean deviceInfoBean, String vlanId);
}
