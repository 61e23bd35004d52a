/*
 * Declares the VLAN create, edit and version check requests of a gateway VLAN config screen.
 */
package com.h3c.oasis.other.presenter.monitor_cg;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 * Create and edit take only a VLAN id string and no device or shop, while checkVersion is keyed by
 * shop id and device id.
 */
public interface ICGVlanConfigFragmentPresenter extends IBasePresenter {
    /**
     * 请求网关创建vlan
     *
     * @param vlanId vlanId
     */
    void requestCreateVlan(String vlanId);

    /**
     * 编辑VLAN
     *
     * @param vlanId vlanId
     */
    void requestEditVlan(String vlanId);

    /**
     * 查看版本是否支持某个接口
     *
     * @param shopId   门店Id
     * @param deviceId 设备Id
     */
    void checkVersion(long shopId, String deviceId);
}
