/*
 * Adds switch panel, port list, PoE restart and port status requests to the device detail
 * requests.
 */
package com.h3c.oasis.other.presenter.monitor_new;

import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

import java.util.List;

/**
 * getDevPanelInfo and getDevPortList both take a list of PhyIfStatusBean, for disabled ports and
 * stack data respectively. getDevPortList and getPortStatusList take an isInit flag.
 * restartDevPortPoE identifies the port by an int index and takes the PoE mode as an int.
 */
public interface IPanelSWFragmentPresenter extends IDevDetailFragmentPresenter {
    /**
     * 请求端口面板展示试图信息
     * @param shopId 门店Id
     * @param deviceId 设备Id
     * @param disableList 禁用的口列表
     */
    void getDevPanelInfo(long shopId, String deviceId, List<PhyIfStatusBean> disableList);

    /**
     * 获取端口列表
     * @param shopId 门店Id
     * @param deviceId 设备Id
     * @param isInit 是否是初始化时调用
     * @param stackConfigBeanList 堆叠数据
     */
    void getDevPortList(long shopId, String deviceId, boolean isInit, List<PhyIfStatusBean> stackConfigBeanList);

    /**
     * 重启端口ppe
     * @param shopId 门店id
     * @param deviceId 设备id
     * @param index 端口下标
     * @param poeMode poe状态
     */
    void restartDevPortPoE(long shopId, String deviceId, int index, int poeMode);

    /**
     * 请求端口列表
     */
    void getPortStatusList(long shopId, String deviceId, boolean isInit);
}
