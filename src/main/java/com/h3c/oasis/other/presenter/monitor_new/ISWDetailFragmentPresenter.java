/*
 * Adds a switch configuration support check to the switch panel requests.
 */
package com.h3c.oasis.other.presenter.monitor_new;

/**
 * The check is keyed by shop and device and passes the device's model and software type as
 * Strings.
 */
public interface ISWDetailFragmentPresenter extends IPanelSWFragmentPresenter {
    /**
     * 查询 v2 版本
     * @param shopId 门店ID
     * @param devSn 设备SN
     * @param version 设备版本
     * @param model 设备Model
     */
    void checkSWIsSupportCfg(long shopId, String devSn, String version, String model);
}
