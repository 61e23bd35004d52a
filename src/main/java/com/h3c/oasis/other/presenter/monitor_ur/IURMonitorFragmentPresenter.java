/*
 * Extends IBaseDeviceMonitorPresenter with reads for one device: manage IP, trends, AC port panel,
 * run info, interface list, radio models and AP client count. It also adds actions: a support
 * check, reset, restart, an availability check and a config sync. Every method is void, so no
 * result comes back from the call.
 */
package com.h3c.oasis.other.presenter.monitor_ur;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.base.IBaseDeviceMonitorPresenter;

public interface IURMonitorFragmentPresenter extends IBaseDeviceMonitorPresenter {

    void getDeviceManageIp(long shopId, String deviceId);
    /**
     * Takes the whole ShopInfoBean and DeviceInfoBean rather than separate ids.
     */
    void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
    void getTrendData(String deviceId,int type);
    void getAcPortPanel(String deviceId);
    void getDeviceRunInfo(String deviceId);
    void getSpeedTrend(String deviceId,int type);
    void getCpuTrend(String deviceId, int type);
    void getMemoryTrend(String deviceId, int type);
    void getPortSpeedTrend(String portId, String deviceId, int type);
    void getDeviceIfList(String deviceId);
    void resetConnection(String sn);
    void restartDevice(String sn, int configType);
    /**
     * This is the only method here that takes no arguments.
     */
    void getCloudAgentAcess();
    void getSupportRadioModels(String sn);
    /**
     * Takes four Strings: ip, deviceId, username and userpwd.
     */
    void checkavailable(String ip, String deviceId, String username, String userpwd);
    void syncDeviceConfig(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
    /**
     * The same signature also appears in IXBFWMonitorFragmentPresenter.
     */
    void getApClientCountOfDevice(ApCountOfDeviceRequest apCountOfDeviceRequest);
}
