/*
 * Declares the asynchronous operations behind switch monitoring: run info, speed, CPU and memory
 * trends, per-port speed, interface and port lists, and device actions such as reconnect, restart,
 * config backup and PoE port restart. Every method returns void and hands its result to an
 * OasisCallback typed with the expected bean, so callers must react inside the callback rather
 * than on return. These operations are declared on top of those inherited from
 * IBaseDeviceMonitorModel.
 */
package com.h3c.oasis.other.model.monitor_sw;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.base_model.IBaseDeviceMonitorModel;

import java.util.List;

public interface ISWMonitorFragmentModel extends IBaseDeviceMonitorModel {

    void getDeviceRunInfo(String oid, OasisCallback<DeviceRunInfoBean> callback);

    /**
     * The same devId and int type pair is also taken by the CPU, memory and interface speed trend
     * calls, which differ only in the bean they deliver and, for interfaces, the extra portIndex.
     */
    void getSpeedTrend(String devId, int type, OasisCallback<TrendSpeedBean> callback);

    void getCpuTrend(String devId, int type, OasisCallback<TrendCountBean> callback);

    void getMemoryTrend(String devId, int type, OasisCallback<TrendCountBean> callback);

    void getIfSpeedTrend(String devId, String portIndex, int type, OasisCallback<TrendSpeedBean> callback);

    void getDeviceIfList(String deviceId, OasisCallback<DeviceInterfaceBean> callback);

    void resetConnection(String deviceId, OasisCallback<Object> callback);

    void restartDevice(String deviceId, int type, OasisCallback<Object> callback);

    void backupDeviceConfig(DeviceBackupConfigRequest request, OasisCallback<Object> callback);

    void getDeviceManageIp(long shopId, String oid, OasisCallback<String> callback);

    /**
     * Delivers a List<Object>, the same result type that SwitchPortListCallback and
     * SwitchPortListRetryCallback produce; those callbacks also take an accessCode together with a
     * device id and IP.
     */
    void getSwitchPortList(String deviceId, long shopId, int accessCode, OasisCallback<List<Object>> callback);

    /**
     * 重启PoE口供电
     *
     * @param shopId     店铺id
     * @param deviceId   设备id
     * @param poeIfIndex poe口index
     * @param poeDisable 是否禁用
     */
    void restartPoePorts(long shopId, String deviceId, int poeIfIndex, int poeDisable, OasisCallback<Object> callback);

    // 获取支持备份的版本号
    void getSupportVersion(long shopId, String devSN, String version, String deviceModel, OasisCallback<IntStrBean> callback);

    // 获取上次备份时间
    void getDeviceLastBackup(String deviceId, OasisCallback<ConfigBackupInfo> callback);

    /**
     * 获取图表趋势数据
     */
    void getTrendData(String deviceId, int type, OasisCallback<MinModeMonitorTrendBean> callback);
}
