/*
 * Adds reads for one device on top of IBaseDeviceMonitorPresenter: ports, trends, interface list,
 * run info and supported version. It also adds config backup, connection reset, restart and PoE
 * port restart. All methods are void, so the calls return no result.
 */
package com.h3c.oasis.other.presenter.monitor_sw;

import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.presenter.base.IBaseDeviceMonitorPresenter;

public interface ISWMonitorFragmentPresenter extends IBaseDeviceMonitorPresenter {
    void getDeviceManageIp(long shopId, String deviceId);

    /**
     * Unlike the ssw port list, this one takes a serviceType int and no isClear flag.
     */
    void getSwitchPortList(String deviceId, long shopId, int serviceType);

    void getTrendData(String deviceId, int serviceType);

    void getDeviceLastBack(String deviceId);

    /**
     * This is the only method here that takes a request object instead of plain ids.
     */
    void backupDeviceConfig(DeviceBackupConfigRequest deviceBackupConfigRequest);

    void getDeviceIfList(String deviceId);

    void getDeviceRunInfo(String deviceId);

    void getSpeedTrend(String deviceId,int type);

    void getMemoryTrend(String deviceId,int type);

    void getIfSpeedTrend(String portId,String deviceId,int type);

    /**
     * The speed, memory, interface-speed and CPU trend calls all pair their ids with an int type.
     */
    void getCpuTrend(String deviceId,int type);

    /**
     * Takes shopId, devSn, version and model.
     */
    void getSupportVersion(long shopId,String devSn,String version,String model);

    void resetConnection(String sn);

    void restartDevice(String sn,int configType);

    void restartPoePorts(long portId,String deviceId,int portPoeState,int portId8021x);
}
