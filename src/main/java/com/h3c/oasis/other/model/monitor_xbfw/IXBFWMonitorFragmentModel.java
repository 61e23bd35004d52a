/*
 * Declares the data operations a device monitoring screen asks for, adding to what
 * IBaseDeviceMonitorModel declares. Each one takes a device identifier, a shop reference or a
 * request object, and hands its result to an OasisCallback instead of returning it, since every
 * method is void. The calls cover trend series for throughput, CPU, memory and single ports;
 * device run info; interface and port-panel data; restart and reconnect commands; and shop-level
 * lookups. Callers supply one callback per call, and the interface itself keeps no state and
 * requires no call order.
 */
package com.h3c.oasis.other.model.monitor_xbfw;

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

import java.util.List;

/**
 * 监控Fragment数据model层接口
 */
public interface IXBFWMonitorFragmentModel extends IBaseDeviceMonitorModel
{
    /**
     * Speed trends come back as TrendSpeedBean, while the CPU and memory trends below share
     * TrendCountBean. The int time selects the period and is passed through as given, with no
     * range fixed at this level.
     */
    void getSpeedTrend(final String deviceId, final int time, final OasisCallback<TrendSpeedBean> callback);

    void getCpuTrend(final String deviceId, final int time, final OasisCallback<TrendCountBean> callback);

    void getMemoryTrend(final String deviceId, final int time, final OasisCallback<TrendCountBean> callback);

    /**
     * Same shape as the device speed trend, narrowed to one interface named by portName, and it
     * also answers with TrendSpeedBean.
     */
    void getPortSpeedTrend(final String deviceId, final String portName, final int time, OasisCallback<TrendSpeedBean> callback);

    /**
     * 重启远程连接
     *
     * @param deviceId
     * @param callback
     */
    void resetConnection(final String deviceId, OasisCallback<Object> callback);

    /**
     * 获取设备基本信息
     *
     * @param deviceId
     * @param callback
     */
    void getDeviceRunInfo(final String deviceId, OasisCallback<DeviceRunInfoBean> callback);

    /**
     * 重启间接管理设备
     *
     * @param deviceId
     * @param restartType
     * @param callback
     */
    void restartDevice(final String deviceId, final int restartType, OasisCallback<Object> callback);

    /**
     * 获取带接口信息的Type
     *
     * @param deviceId
     * @param callback
     */
    void getXBFWPortPanel(final String deviceId, OasisCallback<Object> callback);

    /**
     * 获取设备接口列表
     *
     * @param deviceId
     * @param callback
     */
    void getDeviceIfList(final String deviceId, final OasisCallback<DeviceInterfaceBean> callback);

    /**
     * Keyed by device model rather than device id, and unlike the other methods here the list of
     * strings arrives wrapped in BaseJsonResponse.
     */
    void getSupportRadioModels(final String device_model, OasisCallback<BaseJsonResponse<List<String>>> callback);

    void getTrendData(final String deviceId, final int timeType, OasisCallback<MinModeMonitorTrendBean> callback);

    void getApClientCountOfDevice(final ApCountOfDeviceRequest apCountOfDeviceRequest, OasisCallback<ApCountOfDeviceBean> callback);

    /**
     * 判断其他模块是否支持
     *
     * @param curShop
     * @param curDevice
     * @param callback
     */
    void checkOtherIsSupport(final ShopInfoBean curShop, final DeviceInfoBean curDevice, final OasisCallback<IntStrBean> callback);

    /**
     * 获取设备管理Ip
     *
     * @param shopId
     * @param deviceSn
     * @param callback
     */
    void getDeviceManageIp(final long shopId, final String deviceSn, OasisCallback<String> callback);
}
