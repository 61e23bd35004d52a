/*
 * Declares the asynchronous operations behind monitoring of this device family: availability and
 * support checks, run info, trends, interface and AC port data, AP client counts, config sync,
 * restart and reconnect. Each method returns void and delivers its result through an
 * OasisCallback, so results arrive only in the callback. Unlike the switch model, the speed, CPU
 * and memory trend calls here take an IP instead of a device id, while getTrendData still takes a
 * device id.
 */
package com.h3c.oasis.other.model.monitor_ur;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.base_model.IBaseDeviceMonitorModel;

import java.util.HashMap;
import java.util.List;

public interface IURMonitorFragmentModel extends IBaseDeviceMonitorModel {


    /**
     * Takes the devSn, deviceModel, deviceType and version strings and answers with a raw
     * BaseResponse rather than a parsed bean.
     */
    void checkAvailable(String devSn, String deviceModel, String deviceType, String version, OasisCallback<BaseResponse> callback);

    /**
     * @param shopBean   站点数据
     * @param deviceInfo 设备信息
     * @param callback   回调接口
     */
    void checkOtherIsSupport(ShopInfoBean shopBean, DeviceInfoBean deviceInfo, OasisCallback<IntStrBean> callback);

    void getDeviceRunInfo(String oid, OasisCallback<DeviceRunInfoBean> callback);

    /**
     * Keyed by ip, as are the CPU, memory and interface list calls, so callers need the device
     * address rather than its id here.
     */
    void getSpeedTrend(String ip, int type, OasisCallback<TrendSpeedBean> callback);

    void getCpuTrend(String ip, int type, OasisCallback<TrendCountBean> callback);

    void getMemoryTrend(String ip, int type, OasisCallback<TrendCountBean> callback);

    void getDeviceIfList(String deviceIp, OasisCallback<DeviceInterfaceBean> callback);

    void resetConnection(String deviceId, OasisCallback<Object> callback);

    /**
     * The int here is named accessCode, where the switch model's restartDevice takes a type.
     */
    void restartDevice(String deviceId, int accessCode, OasisCallback<Object> callback);

    void syncDeviceConfig(ShopInfoBean shop, DeviceInfoBean device, OasisCallback<Object> callback);

    void getDeviceManageIp(long shopId, String oid, OasisCallback<String> callback);

    void getAcPortPanel(String devSN, OasisCallback<Object> callback);

    void getApClientCountOfDevice(ApCountOfDeviceRequest request, OasisCallback<ApCountOfDeviceBean> callback);

    //获取端口数据
    void getPortSpeedTrend(String portId, String ifName, int type, OasisCallback<TrendSpeedBean> callback);

    /**
     * 获取当前设备支无线的型号
     *
     * @param devId    deviceID
     * @param callback 回调接口
     */
    void getSupportRadioModels(String devId, OasisCallback<BaseJsonResponse<List<String>>> callback);

    // 获取云代理ac接口
    void getCloudAgentAcess(OasisCallback<HashMap<String, List<String>>> callback);

    /**
     * 获取图表趋势数据
     */
    void getTrendData(String deviceId, int type, OasisCallback<MinModeMonitorTrendBean> callback);
}
