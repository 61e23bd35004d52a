package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.RadioBean;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.base_model.IBaseDeviceMonitorModel;

import java.util.HashMap;
import java.util.List;

/**
 * <p>极简模式：设备详情页面 交互层接口
 */
public interface IMinModeDeviceMonitorFragmentModel extends IBaseDeviceMonitorModel {

    /**
     * <p>获取设备基本信息
     *
     * @param shopId   门店ID
     * @param deviceSN 设备SN
     * @param callback 回调方法
     */
    void getDeviceManageIp(long shopId, String deviceSN,
            OasisCallback<DeviceBaseInfoBean> callback);

    /**
     * <p>获取设备sn号里面的软件类型,0-AC，1-AP
     *
     * @param deviceSN 设备SN
     * @param callback 回调方法
     */
    void getDeviceSoftType(String deviceSN,
            OasisCallback<IntStrBean> callback);

    /**
     * <p>获取门店内拓扑连接关系
     *
     * @param shopID   门店ID
     * @param callback 回调方法
     */
    void getShopSummaryTopo(long shopID,
            OasisCallback<TopoBean> callback);

    /**
     * 提取除了交换机之外的其他模块是否支持，模块：配置备份、网络规划),关键数据：shopInfo#version#commandType
     *
     * @param shopInfo         门店信息
     * @param deviceInfo       设备信息
     * @param callback         业务回调
     */
    void checkOtherIsSupport(ShopInfoBean shopInfo,
                             DeviceInfoBean deviceInfo,
                             OasisCallback<IntStrBean> callback);
    /**
     * <p>秒返获取设备指标数据组
     *
     * @param shopId   门店ID
     * @param deviceSN 设备SN
     * @param isFromPush 是否是网络异常的推送
     * @param callback 回调方法
     */
    void getDeviceRunInfo(long shopId, String deviceSN,
                          boolean isFromPush,
                          OasisCallback<DeviceRunInfoBean> callback);


    /**
     * <p>获取AC重启端口信息，包含插电重启，只有88以及086以及接口板类型的设备
     *
     * @param deviceSN      设备SN
     * @param modelModel    数据层回调
     */
    void getAcPortPanel(String deviceSN, OasisCallback<Object> modelModel);

    /**
     * <p>获取 设备重启 指令
     *
     * @param deviceSN       设备sn
     * @param restartModule  类型：0-整机 1- 电源模块
     * @param modelModel     返回设备数据模型
     */
    void restartDevice(String deviceSN, int restartModule,
                       OasisCallback<Object> modelModel);

    /**
     * Restarts PoE on one port: the PSE id and the interface index of the port.
     */
    void restartPoePorts(long shopId, String devSN, int deviceId, int ifIndex,
                         OasisCallback<Object> callback);

    /**
     * <p>Web Client 重新认证
     *
     * @param deviceSN       设备sn
     * @param modelModel     数据层
     */
    void resetConnection(String deviceSN, OasisCallback<Object> modelModel);

    /**
     * <p>触发 备份设备配置文件
     *
     * @param backupRequest  请求对象
     * @param modelModel     数据层
     */
    void backupDeviceConfig(DeviceBackupConfigRequest backupRequest,
                            OasisCallback<Object> modelModel);

    /**
     * <p>请求当前离线设备的备份信息（书：设备上次备份的信息）
     *
     * @param deviceSN            设备SN，必传
     * @param callback            数据层回调
     */
    void getDeviceLastBackup(String deviceSN,
                             OasisCallback<ConfigBackupInfo> callback);

    /**
     * <p>秒返获取设备指标数据组：ap统计
     *
     * @param request            {@link ApCountOfDeviceRequest }
     * @param modelModel    数据层回调
     */
    void getApClientCountOfDevice(ApCountOfDeviceRequest request,
                                  OasisCallback<ApCountOfDeviceBean> modelModel);


    /**
     * <p>秒返获取网络规划配置信息
     *
     * @param deviceSN            设备SN，必传
     * @param modelModel          数据层回调
     */
    void getNetPlanConfig(String deviceSN,
                          OasisCallback<List<RadioBean>> modelModel);

    /**
     * <p>获取 cpu、内存 最近几个小时的所有数据
     *
     * @param deviceSN            设备SN，必传
     * @param hour                传入变化的占位符，点击筛选根据hour变化
     * @param modelModel             数据层回调
     */
    @Deprecated
    void getCpuTrend(String deviceSN, int hour,
                     OasisCallback<TrendCountBean> modelModel);

    /**
     * <p>获取内存指标
     *
     * @param deviceSN            设备SN，必传
     * @param hour                传入变化的占位符，点击筛选根据hour变化
     * @param modelModel             数据层回调
     */
    @Deprecated
    void getMemoryTrend(String deviceSN, int hour,
                        OasisCallback<TrendCountBean> modelModel);

    /**
     * <p>获取 CPU、内存  信息
     * {该接口包括 cpu 内存的使用率信息}
     *
     * @param minMinute           分钟
     * @param deviceSN            设备SN，必传
     * @param modelModel             数据层回调
     */
    void getTrendData(String deviceSN, int minMinute,
                      OasisCallback<MinModeMonitorTrendBean> modelModel);

    /**
     * <p>获取 AP快捷页 CPU、内存  信息
     * {该接口包括 cpu 内存的使用率信息}
     *
     * @param shopID            门店ID
     * @param sn                设备sn
     * @param modelModel        数据层回调
     */
    void getCloudApType_1_TrendData(long shopID, String sn,
                          OasisCallback<MinModeMonitorTrendBean> modelModel);

    /**
     * <p>获取指定接口的带宽使用情况
     * {你需要先下发获取接口的接口}
     *
     * @param deviceSN            设备SN，必传
     * @param hour                传入变化的占位符，点击筛选根据hour变化
     * @param modelModel             数据层回
     */
    void getSpeedTrend(String deviceSN, int hour,
                       OasisCallback<TrendSpeedBean> modelModel);

    /**
     * <p>获取指定接口的速率使用情况
     *
     * @param deviceSN            设备SN，必传
     * @param interfaoceName      接口sn，可以为多个，流量获取不到就不显示
     * @param hour                传入变化的占位符，点击筛选根据hour变化
     * @param modelModel             数据层回调
     */
    void getIfSpeedTrend(String deviceSN, String interfaoceName, int hour,
                         OasisCallback<TrendSpeedBean> modelModel);

    /**
     * <p>设备支持的射频品牌有哪些：获取支持的radio模块的信息
     *
     * @param deviceSN            设备SN，必传
     * @param modelModel             数据层
     */
    void getSupportRadioModels(String deviceSN,
                               OasisCallback<BaseJsonResponse<List<String>>> modelModel);

    /**
     * <p>获取ac设备的云平台接入地址
     *
     * @param modelModel 数据层
     */
    void getCloudAgentAcess(OasisCallback<HashMap<String, List<String>>> modelModel);

    /**
     * <p>获取设备所有的接口信息
     *
     * @param deviceSN           设备sn， 必传
     * @param modelModel            数据层
     */
    void getDeviceIfList(String deviceSN,
                         OasisCallback<DeviceInterfaceBean> modelModel);

    /**
     * <p>获取交换机的面板信息
     *
     * @param shopID           门店id
     * @param sn             设备SN
     * @param netoworkPort   网络端口
     * @param modelModel     数据层回调
     */
    void getSwitchPortList(String sn, long shopID,
                           int netoworkPort,
                           OasisCallback<List<Object>> modelModel);

    /**
     * <p>请求某个模块是否支持，模块：java、网络规划
     *
     * @param shopID         门店ID
     * @param devSn          设备序列号
     * @param version        软件版本
     * @param model          设备产品型号
     * @param modelModel     返回设备数据模型
     */
    void getSupportVersion(long shopID, String devSn, String version,
                           String model, OasisCallback<IntStrBean> modelModel);

    /**
     * <p>检测模块 是否支持java模块
     *
     * @param devSN                设备SN
     * @param deviceModel          设备产品型号
     * @param deviceType           设备类型
     * @param version              软件版本
     * @param callback             业务回调
     */
    void checkAvailable(String devSN, String deviceModel, String deviceType,
                        String version,
                        OasisCallback<BaseResponse> callback);
}
