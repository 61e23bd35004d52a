/*
 * Declares the device monitor presenter. It extends IBaseDeviceMonitorPresenter with calls for the
 * management IP, name sync and support checks, CPU, memory and speed trends, restart, interface
 * lists and traffic trends, the cloud agent version and backup, network plan config, port panels,
 * and PoE port restarts. Most calls address a device by its serial number string, and trend calls
 * add an int type.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.base.IBaseDeviceMonitorPresenter;

/**
 * 非APP方式获取设备信息
 */
public interface IMinModeDeviceMonitorFragmentPresenter extends IBaseDeviceMonitorPresenter {

    /**
     * 获取设备管理IP/地址
     *
     * @param shopId shopId
     * @param sn     sn
     */
    void getDeviceManageIp(long shopId, String sn);
    /**
     * 同步设备名称， 
     * ->sn ：设备的sn
     */
    void checkavailable(String sn,String type,String deviceSn, String version);
    /**
     * 检测同步情况， 
     * ->sn ：设备的sn
     * ->type:该设备的类型
     *  ->device:该设备的别名
     *  ->version:该设备当前版本
     */
    void checkOtherIsSupport(ShopInfoBean shopInfo, DeviceInfoBean device);

    /**
     * 获取卡率，内存，cpu的趋势
     */
    void getTrendData(String sn, int type);

    /**
     * Addresses the device by serial number plus an int type, the same shape the trend calls use.
     */
    void restartDevice(String sn, int type);

    /**
     * 获取Sn设备的上联设备接口列表
     */
    void getInterfaceList(String sn);

    /**
     * 获取Sn设备的某一指定接口的流量趋势
     */
    void getInterfaceSpeedTrend(String sn, String interfaceName, int type);

    /**
     * 获取云代理设备的简要版本
     */
    void getCloudApSoftType(String sn);

    /**
     * Takes its parameters bundled in an ApCountOfDeviceRequest instead of separate ids.
     */
    void getApClientCountOfDevice(ApCountOfDeviceRequest requestInfo);

    /**
     * Addresses the device by shop id plus serial number, unlike the trend calls that take the
     * serial and an int type.
     */
    void getCloudApType_1_TrendData(long shopId, String sn);

    /**
     * 获取cpu占用趋势
     */
    void getCpuTrend(String sn, int type);

    /**
     * 获取内存占用趋势
     */
    void getMemoryTrend(String sn, int type);

    /**
     * 获取卡率占用趋势
     */
    void getSpeedTrend(String sn, int type);

    /**
     * 设置-网络规划类型获取
     */
    void getNetPlanConfig(String sn);

    void getSupportRadioModels(String sn);

    /**
     * 获取设备支持的版本
     */
    void getSupportVersion(long shopId, String sn, String version, String deviceModel);

    /**
     * Loads the topology for a whole shop by shop id rather than for one device.
     */
    void getShopSummaryTopo(long shopId);

    //刷新能否执行重启策略， type=1 -->支持执行按钮  type=2-->支持执行按钮但需要切屏  type=3-->不支持执行按钮
    void getDeviceRunInfo(long shopId, String sn, boolean allowLoop);

    // 设备配置备份，保存当前设备的配置到服务器
    void backupDeviceConfig(DeviceBackupConfigRequest requestData);

    // 获取云代理设备的备份信息
    void getDeviceLastBack(String sn);

    // 获取云代理接入方式
    void getCloudAgentAcess();

    /**
     * Loads switch ports by product model and shop id, with an extra int type.
     */
    void getSwitchPortList(String sn, long shopId, int type);

    /**
     * 获取网关的面板端口信息
     * @param sn 设备sn
     */
    void getAcPortPanel(String sn);

    /**
     * Takes only a product model string, with no shop id or serial number.
     */
    void resetConnection(String sn);

    /**
     * 重启指定AC的POE端口
     * @param start 开始端口
     * @param end 结束端口
     */
    void restartPoePorts(long shopId, String sn, int start, int end);
}
