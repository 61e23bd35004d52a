/*
 * Declares the presenter calls behind a single-device monitoring screen. They cover base and run
 * info, CPU, memory, rate and interface trends, renaming, reset and restart, version lookup,
 * config backup and restore, interface and bandwidth queries, and client and AP counts. Most calls
 * are keyed by a String device sn alone, while others add a shop id or org id or take a request
 * bean.
 */
package com.h3c.oasis.other.presenter.device_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceListOfUserRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.XxbConfigRequest;

public interface IDeviceMonitorFragmentPresenter extends IBasePresenter {
    void initDeviceBaseInfo(String deviceSn);

    void initDeviceLastBack(String deviceSn);

    void initRateTrend(TrendRequest trendRequest);

    void initMemoryTrend(TrendRequest trendRequest);

    void initCpuTrend(TrendRequest trendRequest);

    /**
     * Takes the same TrendRequest type as initCpuTrend, so one request object can serve both
     * calls.
     */
    void startGetCpuTrendData(TrendRequest trendRequest);

    void initDeviceRunInfo(String deviceSn);

    /**
     * Has the same signature as initDeviceRunInfo, so callers choose between the two by name
     * alone.
     */
    void initDeviceRunInfo2(String deviceSn);

    void initAllDeviceList(DeviceListOfUserRequest request);

    void refreshDeviceLatestInfo(long shopId, String deviceSn);

    void modifyDeviceName(ModifyDeviceRequest modifyDeviceRequest);

    void requestResetConnection(String deviceSn);

    /**
     * restartFlag is a plain int, and this signature puts no limit on which values are accepted.
     */
    void requestRestartDevice(String deviceSn, int restartFlag);

    void getSupportVersion(long shopId, String deviceSn, String version, String model);

    void requestDeviceBackupConfig(DeviceBackupConfigRequest backupRequest);

    void getDeviceLatestInfo(long shopId, String deviceSn);

    void getDeviceInterfaceTrend(DeviceInterfaceTrendRequest trendRequest);

    void initClientCountOfDevice(String deviceSn);

    /**
     * These three cloud AP trend calls take the shop id as an int, while refreshDeviceLatestInfo
     * and getDeviceLatestInfo take a long, so a long id must be narrowed to call them.
     */
    void getCloudApType_1_CpuTrend(int shopId, long orgId, String deviceSn);

    void getCloudApType_1_MemTrend(int shopId, long orgId, String deviceSn);

    void getCloudApType_1_ClientFlowTrend(int shopId, long orgId, String deviceSn);

    void initApCountOfDevice(ApCountOfDeviceRequest request);


    void getCloudApSoftType(String deviceSn);

    void getAllInterfaces(String deviceSn);

    void getDeviceBandwidth(String deviceSn);

    /**
     * Uses serialNumber where the other calls use deviceSn, and takes both the interface name and
     * its numeric index.
     */
    void setDeviceBandwidth(String serialNumber, String ifName, int ifindex);

    /**
     * The three Xxb calls share one XxbConfigRequest type for reading pre-backup info, backing up
     * and restoring.
     */
    void initXxbPreConfigBackupInfo(XxbConfigRequest backConfigRequest);

    void xxbRequestConfigBackup(XxbConfigRequest backConfigRequest);

    void xxbRequestConfigRestore(XxbConfigRequest backConfigRequest);
}
