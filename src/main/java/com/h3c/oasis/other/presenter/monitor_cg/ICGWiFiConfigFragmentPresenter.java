/*
 * Declares the requests of a gateway Wi-Fi config screen: modify a service template, add an SSID,
 * list templates and query portal templates.
 */
package com.h3c.oasis.other.presenter.monitor_cg;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;

/**
 * Every method is scoped by a shop id and a device id. The modification adds a CGWiFiBean, and the
 * portal query filters by a template name. requestAddSSID, getServiceTemplates and
 * queryPortalTemplates have the same signatures as their counterparts in
 * ICGWiFiManageFragmentPresenter.
 */
public interface ICGWiFiConfigFragmentPresenter extends IBasePresenter {
    /**
     * 修改无线服务模板
     * @param shopId     门店Id
     * @param deviceId   设备Id
     * @param cgWiFiBean 无线服务模板信息
     */
    void modifyServiceTemplate(long shopId, String deviceId, CGWiFiBean cgWiFiBean);

    /**
     * 请求网关添加SSID
     *
     * @param shopId         门店Id
     * @param deviceId  设备Id
     */
    void requestAddSSID(long shopId, String deviceId);

    /**
     * 获取wifi模板列表
     * @param shopId   门店Id
     * @param deviceId 设备Id
     */
    void getServiceTemplates(long shopId, String deviceId);

    /**
     * 查询portal模板列表
     * @param shopId   门店Id
     * @param deviceId 设备Id
     * @param name     模板名称
     */
    void queryPortalTemplates(long shopId, String deviceId, String name);
}
