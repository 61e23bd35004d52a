/*
 * Declares the model behind device monitoring, the widest set of calls here. They fall into
 * groups: basic and runtime info keyed by serial number, AP and client counts, rate, CPU, memory
 * and interface trends, configuration backup and restore, getting and setting bandwidth, version
 * support checks, renaming, restarting and reconnecting. Every method returns void and delivers
 * its typed result through an OasisCallback, and calls whose callback is typed Object report only
 * completion.
 */
package com.h3c.oasis.other.model.device_monitor;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.ShopToDevice;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceListOfUserRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.XxbConfigRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.ClientCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.CpuTreadBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.MemoryTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.RateTrendBean;

import java.util.List;

public interface IDeviceMonitorFragmentModel extends IBaseHttpModel {
    void getDeviceBaseInfo(String sn, OasisCallback<DeviceBaseInfoBean> callback);

    void getApCountOfDevice(ApCountOfDeviceRequest request, OasisCallback<ApCountOfDeviceBean> callback);

    void getClientCountOfDevice(String deviceSn, OasisCallback<ClientCountOfDeviceBean> callback);

    void getDeviceLastBackup(String sn, OasisCallback<ConfigBackupInfo> callback);

    /**
     * Shares its exact signature with getDeviceRunInfo2 below, so both deliver a DeviceRunInfoBean
     * for a serial number and the caller must pick one by name.
     */
    void getDeviceRunInfo(String sn, OasisCallback<DeviceRunInfoBean> callback);

    void getDeviceRunInfo2(String sn, OasisCallback<DeviceRunInfoBean> callback);

    void getRateTrend(TrendRequest trendRequest, OasisCallback<RateTrendBean> callback);

    /**
     * CPU and memory trends arrive as lists of the nested Data types rather than the outer beans,
     * while the rate trend comes back whole as a RateTrendBean.
     */
    void getCpuTrend(TrendRequest trendRequest, OasisCallback<List<CpuTreadBean.Data>> callback);

    void getMemoryTrend(TrendRequest trendRequest, OasisCallback<List<MemoryTrendBean.Data>> callback);

    void getAllDeviceList(DeviceListOfUserRequest request, OasisCallback<List<ShopToDevice>> callback);

    void backupDeviceConfig(DeviceBackupConfigRequest request, OasisCallback<Object> callback);

    void getAllInterfaces(String devSN, OasisCallback<DeviceInterfaceBean> callback);

    void getDeviceBandwidth(String devSN, OasisCallback<Integer> callback);

    /**
     * The new bandwidth is passed as a String, although getDeviceBandwidth reports an Integer.
     * upOrDown is a plain int, so nothing in the type limits its value.
     */
    void setDeviceBandwidth(String devSN, String bandwidth, int upOrDown, OasisCallback<String> callback);

    void getDeviceInterfaceTrend(DeviceInterfaceTrendRequest interfaceTrendRequest,
                                 OasisCallback<RateTrendBean> callback);

    /**
     * The CloudApType_1 trend calls take a lastHour count with a shop id and serial number instead
     * of a TrendRequest, yet return the same result types as the general trend calls.
     */
    void getCloudApType_1_ClientFlowTrend(int lastHour, long shopId, String deviceSN,
                                          OasisCallback<RateTrendBean> callback);

    void getCloudApType_1_CpuTrend(int lastHour, long shopId, String deviceSN,
                                   OasisCallback<List<CpuTreadBean.Data>> callback);

    void getCloudApType_1_MemTrend(int lastHour, long shopId, String deviceSN,
                                   OasisCallback<List<MemoryTrendBean.Data>> callback);

    /**
     * Support is reported as an Integer rather than a Boolean through the callback.
     */
    void getSupportVersion(long shopId, String devSn, String version, String model, OasisCallback<Integer> callback);

    void modifyDeviceName(ModifyDeviceRequest request, OasisCallback<ModifyDeviceRequest> callback);

    void getDeviceLatestInfo(long shopId, String deviceSN, OasisCallback<DeviceInfoBean> callback);

    void getCloudApSoftType(String deviceSN, OasisCallback<IntStrBean> callback);

    /**
     * Takes shopId as an int, whereas most other calls in these models take a long shop id, so a
     * caller holding a long must narrow it.
     */
    void restartDevice(String deviceSN, int shopId, OasisCallback<Object> callback);

    void resetConnection(String deviceSN, OasisCallback<Object> callback);

    /**
     * The xxb backup, pre-backup lookup and restore calls share one XxbConfigRequest type.
     * getXxbPreConfigBackupInfo yields a Long, and the other two report only completion.
     */
    void xxbBackupConfig(XxbConfigRequest xxbConfigRequest, OasisCallback<Object> callback);

    void getXxbPreConfigBackupInfo(XxbConfigRequest xxbConfigRequest, OasisCallback<Long> callback);

    void xxbConfigRestore(XxbConfigRequest xxbConfigRequest, OasisCallback<Object> callback);
}
