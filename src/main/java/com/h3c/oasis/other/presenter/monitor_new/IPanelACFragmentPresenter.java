/*
 * Adds port panel view and port list requests to the device detail requests.
 */
package com.h3c.oasis.other.presenter.monitor_new;

/**
 * getDevPortList passes both ifName and refresh as Strings. It shares a name with the
 * IPanelSWFragmentPresenter method but not its parameters, so a class implementing both interfaces
 * would carry two overloads.
 */
public interface IPanelACFragmentPresenter extends IDevDetailFragmentPresenter {
    /**
     * 请求端口面板展示试图信息
     * @param deviceId 设备Id
     */
    void getDevPortPanel(String deviceId);

    /**
     * 获取端口列表
     * @param shopId 门店Id
     * @param shopName 门店名称
     * @param devAlias 设备别名
     * @param devSN 设备SN
     */
    void getDevPortList(long shopId, String shopName, String devAlias, String devSN);
}
