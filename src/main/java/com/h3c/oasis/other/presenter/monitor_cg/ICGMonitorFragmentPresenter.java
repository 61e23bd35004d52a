/*
 * Declares the monitoring requests for a gateway device screen, extending
 * IBaseDeviceMonitorPresenter rather than IBasePresenter. The requests cover interfaces,
 * management IP, model, run state, CPU and memory trends, restart, client count, port panel, cloud
 * reset and traffic trends. All methods return void.
 */
package com.h3c.oasis.other.presenter.monitor_cg;

import com.h3c.oasis.other.presenter.base.IBaseDeviceMonitorPresenter;

/**
 * Every method is keyed by a device id string, and getDeviceManageIp is the only one that also
 * needs a shop id. getCpuTrend, getMemoryTrend, getTrendData and getIfSpeedTrend take an int time
 * range. The second int of getSpeedTrend is a type, not a time range, even though its signature
 * matches getTrendData. getIfSpeedTrend also narrows the trend to one interface by a String
 * ifIndex.
 */
public interface ICGMonitorFragmentPresenter extends IBaseDeviceMonitorPresenter {
    /**
     * 获取接口列表
     *
     * @param deviceId 设备Id
     */
    void getDeviceIfList(String deviceId);

    /**
     * 获取设备IP
     *
     * @param shopId   门店ID
     * @param deviceId 设备Id
     */
    void getDeviceManageIp(long shopId, String deviceId);

    /**
     * 获取设备型号
     *
     * @param deviceId 设备Id
     */
    void getDeviceSoftType(String deviceId);

    /**
     * 获取设备运行状态（运行时间，温度）
     *
     * @param deviceId 设备Id
     */
    void getDeviceRunInfo(String deviceId);

    /**
     * 获取设备CPU趋势
     *
     * @param deviceId  设备Id
     * @param timeRange 时间范围
     */
    void getCpuTrend(String deviceId, int timeRange);

    /**
     * 获取设备内存率趋势
     *
     * @param deviceId  设备Id
     * @param timeRange 时间范围
     */
    void getMemoryTrend(String deviceId, int timeRange);

    /**
     * 重启设备
     *
     * @param deviceId 设备Id
     * @param option   重启方式
     */
    void restartDevice(String deviceId, int option);

    /**
     * 获取客户端数量
     *
     * @param deviceId 设备Id
     */
    void getClientCount(String deviceId);

    /**
     * 请求端口面板展示试图信息
     * @param deviceId 设备Id
     */
    void getCGPortPanel(String deviceId);

    /**
     * 重置云连接
     * @param deviceId 设备id
     */
    void resetConnection(String deviceId);

    /**
     * 获取流量趋势信息
     * @param deviceId  设备ID
     * @param timeRange 时间范围
     */
    void getTrendData(String deviceId, int timeRange);

    /**
     * 获取速率趋势
     * @param deviceId 设备id
     * @param type     类型
     */
    void getSpeedTrend(String deviceId, int type);

    /**
     * 获取对应端口流量趋势
     * @param deviceId 设备ID
     * @param ifIndex  接口名称
     * @param timeRange 持续时间
     */
    void getIfSpeedTrend(String deviceId, String ifIndex, int timeRange);
}
