/*
 * Declares the requests shared by the device detail screens: interface list, management IP,
 * restart, config backup and sync, traffic and speed trends, and cloud link reset.
 * IPanelACFragmentPresenter, IPanelSWFragmentPresenter and ICAPMonitorFragmentPresenter extend it,
 * so every method here is also required of their implementations. All methods return void.
 */
package com.h3c.oasis.other.presenter.monitor_new;

import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.base.IBaseDeviceMonitorPresenter;

/**
 * getTrendData and getSpeedTrend have the same parameter types (String, String, int), so calling
 * one in place of the other still compiles. reqSyncDevConfig takes a DeviceBean, not the
 * DeviceInfoBean used by the support checks. reqBackupDevConfig bundles its arguments in a
 * DeviceBackupConfigRequest.
 */
public interface IDevDetailFragmentPresenter extends IBaseDeviceMonitorPresenter {
    /**
     * 获取设备管理卡片接口列表
     *
     * @param devSn 设备SN
     */
    void getDevIfList(String devSn);

    /**
     * 查询设备管理IP
     *
     * @param shopId   门店id
     * @param devSn    设备SN
     */
    void getDevManageIp(long shopId, String devSn);

    /**
     * 重启设备
     *
     * @param deviceId 设备Id
     * @param option   重启方式
     */
    void reqRestartDevice(String deviceId, int option);

    /**
     * 设备备份配置
     * @param deviceBackupConfigRequest 设备备份配置请求结构体
     */
    void reqBackupDevConfig(DeviceBackupConfigRequest deviceBackupConfigRequest);

    /**
     * 设备同步配置
     * @param shopBean   门店信息
     * @param deviceBean 设备信息
     */
    void reqSyncDevConfig(ShopInfoBean shopBean, DeviceBean deviceBean);

    /**
     * 请求趋势轮询数据
     *
     * @param deviceId  设备Id
     * @param ifName    接口名称
     * @param timeRange 时间范围
     */
    void getTrendData(String deviceId, String ifName, int timeRange);

    /**
     * 获取速率趋势
     *
     * @param deviceId  设备id
     * @param ifName    接口名称
     * @param timeRange 时间范围
     */
    void getSpeedTrend(String deviceId, String ifName, int timeRange);

    /**
     * 重置设备的云连接
     *
     * @param deviceId 设备GUID
     */
    void reqResetDevCloudLink(String deviceId);
}
