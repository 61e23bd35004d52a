/*
 * Declares the read and write requests for a shop's health page, almost all keyed by a long shop
 * id. They cover device counts and online rate, the full device list, the health score, client and
 * AP trend lines, the system usage rate, client traffic and anomalies, per-AP client and event
 * data, paged alarms, 2.4G on/off data, upgrade info and a feature switch. Every method returns
 * void and passes its result to an OasisCallback typed for that result. The interface declares no
 * shared state and no required call order. getApLinkMoreClientData and getNumberOfEventsPerAP both
 * deliver ApOfflineRestartBean, and setEnableSwitch takes its state as a String, not a boolean.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.health.Ap24OnOffBean;
import com.h3c.oasis.other.domain.min_mode.health.ApCensusBean;
import com.h3c.oasis.other.domain.min_mode.health.ApOfflineRestartBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientCountBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientExceptionBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientLinkDurationBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceVersionBean;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendApHealthBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;

import java.util.List;

/**
 * @ClassName IMinModeHealthFragment2Model
 */
public interface IMinModeHealthFragment2Model extends IBaseHttpModel {
    /**
     * <p>获取门店对象数据
     *
     * @param shopId         门店id
     * @param managementModel 数据层回调
     */
    void getDeviceStatusData(long shopId, OasisCallback<DeviceCountBean> managementModel);

    /**
     * <p>获取门店所有设备信息（{@link DeviceBean}）
     *
     * @param shopId 门店id
     * @param callback 回调
     */
    void getAllDeviceOfShop(long shopId, OasisCallback<List<DeviceBean>> callback);

    /**
     * <p>获取门店内健康度图形化
     *
     * @param shopId             门店ID
     * @param managementModel 数据层回调
     */
    void getShopHealthScore(long shopId,
                            OasisCallback<ShopHealthBean> managementModel);

    /**
     * <p>获取门店健康度统计 折线图
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getClientHealthTrendData(long shopId,
                                  OasisCallback<TrendClientHealthBean> managementModel);

    /**
     * Fetches the AP health trend for the shop and delivers it as a TrendApHealthBean. It pairs
     * with getClientHealthTrendData, which takes the same long shop id but yields a
     * TrendClientHealthBean. A page that shows both trends therefore makes two separate requests,
     * each with its own callback.
     */
    void getApHealthTrendData(long shopId,
                                  OasisCallback<TrendApHealthBean> callback);

    /**
     * <p>获取设备系统使用率
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getDeviceSystemUseRate(long shopId,
                                OasisCallback<String> managementModel);

    /**
     * <p>获取设备离线率接口
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getDeviceOnlineRate(long shopId,
                             OasisCallback<DeviceCountBean> managementModel);

    /**
     * <p>获取AP运行时长
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getStaUpUsedTimeData(long shopId,
                              OasisCallback<ClientLinkDurationBean> managementModel);

    /**
     * <p>获取终端流量统计
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getClientCensusData(long shopId,
                             OasisCallback<ClientCountBean> managementModel);

    /**
     * <p>获取终端流量异常的AP
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getClientExceptionData(long shopId,
                                OasisCallback<ClientExceptionBean> managementModel);

    /**
     * <p>获取ap下接入终端top排
     *
     * @param shopId    門店id
     * @param page      要请求的页码数
     * @param managementModel 数据层回调
     */
    void getApLinkMoreClientData(long shopId, String apSN, int page,
                                 OasisCallback<ApOfflineRestartBean> managementModel);

    /**
     * <p>获取ap数量
     *
     * @param shopId         门店ID
     * @param managementModel 数据层回调
     */
    void getApCensusData(long shopId,
                         OasisCallback<ApCensusBean> managementModel);

    /**
     * <p>根据「shopId」返回门店对象
     *
     * @param shopID         門店ID
     * @param managementModel 數據層對象
     */
    void getShopInfoById(long shopID,
                         OasisCallback<ShopInfoBean> managementModel);

    /**
     * <p>根据门店id获取告警数量
     *
     * @param shopId 门店id
     * @param managementModel optional 告警消息實體
     */
    void getAlarmCount(long shopId,
                       OasisCallback<String> managementModel);

    /**
     * <p>根据门店id获取告警信息
     *
     * @param shopId 门店id
     * @param currentPage 当前页
     * @param pageSize 每页展示最大数量
     * @param startTime 开始时间
     * @param endTime 停止时间
     * @param severity 告警严重等级(CRITICAL, WARNING)
     * @param managementModel 告警消息的集合
     */
    void getAlarmMessage(long shopId, int currentPage, int pageSize, long startTime, long endTime, String severity,
                         OasisCallback<List<AlarmMessage>> managementModel);

    /**
     * <p>获取sn下24G频段上下线信息
     *
     * @param shopId 门店id
     * @param managementModel optional 24G频段上下线信息
     */
    void getAp24OnOffInfoData(long shopId,
                              OasisCallback<Ap24OnOffBean> managementModel);

    /**
     * <p>获取ap下 离线 与 重启 趋势
     *
     * @param shopId 门店id
     * @param managementModel optional 一页的内容
     */
    void getNumberOfEventsPerAP(long shopId, String apSN,
                                OasisCallback<ApOfflineRestartBean> managementModel);

    /**
     * <p>获取设备软件版本更新信息
     *
     * @param shopId 门店id
     * @param callback 设备软件版本更新信息实体类
     */
    void getDeviceNeedUpgrade(long  shopId,
                              OasisCallback<DeviceVersionBean> callback);

    /**
     * <p>获取该门店开启的一些功能的开关数据
     *
     * @param shopId 门店id
     * @param callback 开启功能开关数据实体
     */
    void getEnableSwitch(final long shopId,
                         OasisCallback<BoolIntBean> callback);

    /**
     * <p>设置门店验收报告功能状态
     *
     * @param shopId 门店id
     * @param isEnabled 设置此门店的功能状态
     * @param callback 返回的数据
     */
    void setEnableSwitch(long shopId, String isEnabled, OasisCallback<Object> callback);
}
