/*
 * Declares the asynchronous operations behind simple switch monitoring: interface list,
 * management IP, run info, speed trends of the device and of one interface, PoE totals, the port
 * list, and the reset, restart and PoE-restart actions. Every method returns void and hands its
 * result to an OasisCallback; these come on top of those inherited from IBaseDeviceMonitorModel.
 */
package com.h3c.oasis.other.model.monitor_ssw;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.base_model.IBaseDeviceMonitorModel;

import java.util.List;

public interface ISSWMonitorFragmentModel extends IBaseDeviceMonitorModel {

    void getDeviceIfList(String devSn, OasisCallback<DeviceInterfaceBean> callback);

    void getDeviceManageIp(long shopId, String devSn, OasisCallback<String> callback);

    void getDeviceRunInfo(long shopId, String devSn, OasisCallback<DeviceRunInfoBean> callback);

    void getIfSpeedTrend(String devSN, String ifName, int rangeSeconds, OasisCallback<TrendSpeedBean> callback);

    /**
     * Delivers the used and the available PoE power, in that order, as an int array.
     */
    void getPoeOverAll(String devSn, OasisCallback<int[]> callback);

    void getSSWPortList(boolean refreshPort, String devSn, long shopId, OasisCallback<List<Object>> callback);

    void getSpeedTrend(String devSN, int rangeSeconds, OasisCallback<TrendSpeedBean> callback);

    void resetConnection(String devSn, OasisCallback<Object> callback);

    void restartDevice(String devSn, int saveConfig, OasisCallback<Object> callback);

    void restartSwitchPoePorts(long shopId, String devSN, int deviceType, int ifIndex, OasisCallback<Object> callback);
}
