/*
 * Declares presenter operations behind the first shop health screen: device presence and list,
 * upgrade needs, usage and online rates, health score, client trends and details, run time, alarms
 * and node info. Most calls take a shopId. getClientLinkTrendData and getClientDetail add an int
 * tag, getAlarmCount takes a nodeId, and getDeviceRunInfo takes a serial number.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IMinModeHealthFragmentPresenter extends IBasePresenter {
    //获取门店下所有设备
    void getDeviceListOfShop(long shopId);

    //判断门店下有无设备
    void checkShopContainsDevice(long shopId);

    //获取是否需要升级
    void getDeviceNeedUpgrade(long shopId);

    //获取设备系统使用率
    void getDeviceSystemUseRate(long shopId);

    //获取设备在线率
    void getDeviceOnlineRate(long shopId);

    //获取门店健康度
    void getShopHealthScore(long shopId);

    //获取所有信息
    void getShopSomeInfoByShopId(long shopId);

    //获取客户端健康趋势图数据
    void getClientHealthTrendData(long shopId);

    //获取节点信息
    void getShopInfoById(long shopId);

    //获取接入无线终端趋势和接入有线终端信息
    void getClientLinkTrendData(long shopId, int tag);

    //获取指定的接入无线终端和接入有线终端
    void getClientDetail(long shopId, int tag);

    //获取设备运行时长
    void getDeviceRunTime(long shopId);

    //获取告警情况
    void getAlarmCount(long nodeId);

    //获取设备运行状态(防火墙),在load中判断是否需要再请求债交换机,再请求AP
    void getDeviceRunInfo(String sn);
}
