/*
 * Declares the asynchronous requests behind a device monitor screen. They fetch the device's
 * address and software type, its run state, interfaces, client count and several trend series, and
 * send two device actions. Every method returns void and delivers its result to an OasisCallback
 * typed with the expected bean. The interface extends IBaseDeviceMonitorModel, so an
 * implementation must also supply those inherited methods.
 */
package com.h3c.oasis.other.model.monitor_cg;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.base_model.IBaseDeviceMonitorModel;

public interface ICGMonitorFragmentModel extends IBaseDeviceMonitorModel {

    void getDeviceManageIp(long shopId, String devId, OasisCallback<String> callback);

    void getDeviceSoftType(String devId, OasisCallback<IntStrBean> callback);

    void getDeviceRunInfo(String devId, OasisCallback<DeviceRunInfoBean> callback);

    void getDeviceIfList(String devId, OasisCallback<DeviceInterfaceBean> callback);

    void getClientCount(String deviceId, OasisCallback<Integer> callback);

    void getTrendData(String devId, int type, OasisCallback<MinModeMonitorTrendBean> callback);

    void getSpeedTrend(String devId, int type, OasisCallback<TrendSpeedBean> callback);

    void getCpuTrend(String devId, int type, OasisCallback<TrendCountBean> callback);

    void getMemoryTrend(String devId, int period, OasisCallback<TrendCountBean> callback);

    /**
     * Reset and restart declare OasisCallback<Object>, so no specific result type is promised to
     * the caller.
     */
    void resetConnection(String devId, OasisCallback<Object> callback);

    void restartDevice(String devId, int type, OasisCallback<Object> callback);

    void getCGPortPanel(String id, OasisCallback<Object> callback);

    /**
     * Unlike getSpeedTrend, this trend is selected by both device id and interface name as well as
     * the period.
     */
    void getIfSpeedTrend(String deviceId, String ifName, int period, OasisCallback<TrendSpeedBean> callback);
}
