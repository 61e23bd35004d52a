/*
 * Declares presenter operations behind the second shop health screen. It covers device lists, AP
 * and client rankings, online rates, health score and trends, offline and restart top-five data by
 * date type, upgrade needs, usage, switch state, alarms and shop info. Almost every call is scoped
 * by a long shopId, but getAlarmCount takes a nodeId instead.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IMinModeHealthFragment2Presenter extends IBasePresenter {

    //获取门店下所有设备
    void getAllDeviceOfShop(long shopId);

    //获取AP设备统计排行的数据
    void getApCensusData(long shopId);

    //获取设备在线率排名的数据
    void getDeviceOnlineRate(long shopId);

    //获取门店健康度评分和健康度等级
    void getShopHealthScore(long shopId);

    //获取AP离线TOP数据
    void getApOfflineTop5Data(long shopId, String dateType);

    //获取设备需要升级
    void getDeviceNeedUpgrade(long shopId);

    //获取设备系统使用率
    void getDeviceSystemUseRate(long shopId);

    //获取客户端健康趋势图数据
    void getClientHealthTrendData(long shopId);

    //获取设备重启TOP数据
    void getApRestartTop5Data(long shopId, String dateType);

    //获取设备状态统计的数据
    void getDeviceStatusData(long shopId);

    //获取开关情况
    void getEnableSwitch(long shopId);

    //设置开关开启
    void setEnableSwitch(long shopId, String enableSwitch);

    /**
     * The shop-scoped AP health trend, the AP counterpart of getClientHealthTrendData.
     */
    void getApHealthTrendData(long shopId);

    //获取客户端统计排行的数据
    void getClientCensusData(long shopId);

    //获取客户端异常数据
    void getClientExceptionData(long shopId);

    /**
     * A per-AP call keyed by shop id and serial with an int type; getApLinkMoreClient5GData takes
     * the same arguments.
     */
    void getApLinkMoreClient24GData(long shopId, String sn, int type);

    void getApLinkMoreClient5GData(long shopId, String sn, int type);

    void getAp24OnOffInfoData(long shopId);

    //获取STA间交互传输时长排行数据
    void getStaUpUsedTimeData(long shopId);

    //获取门店信息
    void getShopInfoById(long shopId);

    //获取告警情况
    void getAlarmCount(long nodeId);

    // 获取所有level级别的告警信息
    void getAlarmMessage(long shopId, final int type, int level, long startTime, long endTime, final String keyword);


}
