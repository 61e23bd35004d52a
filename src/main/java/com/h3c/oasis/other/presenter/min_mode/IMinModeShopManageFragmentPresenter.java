/*
 * Declares every request a shop management screen can make, from shop info and device counts to
 * traffic trends, alarms, regions, topology and health scores. Nearly every method is keyed by a
 * long shop id. The exceptions are getWanSpeedTrendData, which takes a whole TrendRequest, and
 * getRebuildTopoStatus, which takes a string operation marker instead of a shop. Every method
 * returns void, so a call yields nothing directly and the interface fixes only what each request
 * sends.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;

/**
 * Three separate count requests exist: getDeviceTypeCountOfShop, getDeviceCountInfo and
 * getDeviceCountOfShop. getRegionList is overloaded, taking either the shop id alone or the shop
 * id plus a region id. getAlarmMessage takes an undocumented int status between searchType and
 * startTime. Because its arguments are all ints, longs and a trailing string, the compiler cannot
 * catch a call that swaps searchType with status or startTime with endTime.
 */
public interface IMinModeShopManageFragmentPresenter extends IBasePresenter {
    /**
     * 请求门店信息
     * @param shopId 门店ID
     */
    void getShopInfoById(long shopId);

    /**
     * 请求新发现设备
     * @param shopId 门店Id
     */
    void requestNewDiscoverDevice(long shopId);

    /**
     * 请求是否启用Web En
     * @param shopId 门店Id
     */
    void getEnableSwitch(long shopId);

    /**
     * 切换Web En启用
     *
     * @param shopId     门店Id
     * @param switchType web_en类型
     * @param enable     是否启用
     */
    void setEnableSwitch(long shopId, String switchType, int enable);

    /**
     * 获取设备类型数量
     *
     * @param shopId 门店Id
     */
    void getDeviceTypeCountOfShop(long shopId);

    /**
     * 请求设备总数、异常数量
     * @param shopId 门店Id
     */
    void getDeviceCountInfo(long shopId);

    /**
     * 请求设备列表
     * @param shopId 门店Id
     */
    void getDeviceListOfShop(long shopId);

    /**
     * 请求客户端接入
     *
     * @param shopId     门店Id
     */
    void getWirelessNetwork(long shopId);

    /**
     * 请求有线网口接入
     * @param shopId 门店Id
     */
    void getWiredNetwork(long shopId);

    /**
     * 请求上行接口的实时流量
     * @param trendRequest 请求参数
     */
    void getWanSpeedTrendData(TrendRequest trendRequest);

    /**
     * 请求客户端趋势
     *
     * @param shopId     门店Id
     * @param strategyId 策略ID
     */
    void getClientLinkTrendData(long shopId, int strategyId);

    /**
     * 请求总客户端数量(在线)
     * @param shopId 门店Id
     */
    void getShopClientCount(long shopId);

    /**
     * 请求告警消息列表
     *
     * @param shopId      门店Id
     * @param searchType  搜索类型
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param filterStr   搜索关键字
     */
    void getAlarmMessage(long shopId, int searchType,
                         int status, long startTime,
                         long endTime, String filterStr);

    /**
     * 请求区域列表
     * @param shopId 门店Id
     */
    void getRegionList(long shopId);

    /**
     * 请求区域列表
     *
     * @param shopId   门店Id
     * @param regionId 区域Id
     */
    void getRegionList(long shopId, long regionId);

    /**
     * 获取门店未读告警数量
     *
     * @param shopId 门店Id
     */
    void getUnreadAlarmCountOfShop(long shopId);

    /**
     * 请求门店树形拓扑数据
     *
     * @param shopId 门店Id
     */
    void getShopSummaryTopo(long shopId);

    /**
     * 获取客户端健康趋势数据
     *
     * @param shopId 门店Id
     */
    void getClientHealthTrendData(long shopId);

    /**
     * 获取门店分数列表（局域网健康）
     *
     * @param shopId 门店Id
     */
    void getShopHealthScore(long shopId);

    /**
     * 请求重建树
     *
     * @param rebuildTopoId 操作标记Id
     */
    void getRebuildTopoStatus(String rebuildTopoId);

    /**
     * 请求是否允许重建树
     *
     * @param shopId 门店Id
     */
    void requestRebuildTopo(long shopId);

    /**
     * 请求门店下设备总数
     *
     * @param shopId 门店Id
     */
    void getDeviceCountOfShop(long shopId);
}
