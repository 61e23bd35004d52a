/*
 * Extends IBaseDeviceMonitorPresenter with device reads, a support check, reset, restart and an AP
 * client count. All methods are void. It shares most signatures with IURMonitorFragmentPresenter,
 * but has a port panel getter of its own.
 */
package com.h3c.oasis.other.presenter.monitor_xbfw;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.base.IBaseDeviceMonitorPresenter;

public interface IXBFWMonitorFragmentPresenter extends IBaseDeviceMonitorPresenter {
    void getDeviceManageIp(long shopId, String deviceId);

    void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);

    void getTrendData(String deviceId, int type);

    /**
     * Takes only a String deviceId, like the AC port panel getter in IURMonitorFragmentPresenter.
     */
    void getXBFWPortPanel(String deviceId);

    void getDeviceRunInfo(String deviceId);

    void getSpeedTrend(String deviceId, int type);

    void getCpuTrend(String deviceId, int type);

    void getMemoryTrend(String deviceId, int type);

    /**
     * portId is a String here, passed together with deviceId and the int type.
     */
    void getPortSpeedTrend(String portId, String deviceId, int type);

    void getDeviceIfList(String deviceId);

    void resetConnection(String sn);

    void restartDevice(String sn, int configType);

    void getSupportRadioModels(String sn);

    void getApClientCountOfDevice(ApCountOfDeviceRequest apCountOfDeviceRequest);
}
