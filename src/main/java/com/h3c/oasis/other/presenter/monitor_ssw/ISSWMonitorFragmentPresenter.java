/*
 * Adds reads for one device on top of IBaseDeviceMonitorPresenter: manage IP, port list, run info,
 * speed trends, interface list and PoE overview. It also adds three device actions: reset the
 * connection, restart the device and restart PoE ports. Every method is void, so no result comes
 * back from the call itself.
 */
package com.h3c.oasis.other.presenter.monitor_ssw;

import com.h3c.oasis.other.presenter.base.IBaseDeviceMonitorPresenter;

public interface ISSWMonitorFragmentPresenter extends IBaseDeviceMonitorPresenter {
    void getDeviceManageIp(long shopId, String deviceId);
    /**
     * isClear is only passed along with deviceId and shopId; the interface does not say what it
     * clears.
     */
    void getSwitchPortList(boolean isClear, String deviceId, long shopId);
    void getDeviceRunInfo(long shopId, String deviceId);
    void getSpeedTrend(String deviceId,int deviceType);
    /**
     * Here portId is a String, while restartPoePorts below takes portId as a long.
     */
    void getIfSpeedTrend(String portId,String deviceId,int deviceType);
    void getDeviceIfList(String deviceId);
    void getPoeOverAll(String deviceId);

    void resetConnection(String sn);
    void restartDevice(String sn,int configType);
    void restartPoePorts(long portId,String deviceId,int portPoeState,int portId8021x);

}
