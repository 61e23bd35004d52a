/*
 * Declares port status listing and configuration sync requests for a gateway.
 */
package com.h3c.oasis.other.presenter.monitor_cg;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 * Both methods take the device id first and the shop id second, the reverse of most other
 * interfaces in these packages.
 */
public interface ICGPortManageFragmentPresenter extends IBasePresenter {
    /**
     * 获取cg拓扑端口状态列表
     * @param deviceId 设备id
     * @param shopId   门店id
     */
    void getCGPortList(String deviceId, long shopId);

    /**
     * 同步云关配置
     * @param deviceId 设备id
     * @param shopId   门店id
     */
    void syncCGDeviceConfig(String deviceId, long shopId);
}
