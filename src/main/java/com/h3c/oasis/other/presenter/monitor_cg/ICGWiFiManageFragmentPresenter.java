/*
 * Declares the requests of a gateway wireless list screen: list, add SSID, templates, portal query
 * and bulk template delete.
 */
package com.h3c.oasis.other.presenter.monitor_cg;

import com.h3c.oasis.base.presenter.IBasePresenter;

import java.util.List;

/**
 * All five methods are scoped by a shop id plus a device id string.
 */
public interface ICGWiFiManageFragmentPresenter extends IBasePresenter {
    /**
     * 请求网关无线列表
     *
     * @param shopId         门店Id
     * @param deviceId 设备Id
     */
    void getCloudFirst(long shopId, String deviceId);

    /**
     * 请求门店创建SSID
     *
     * @param shopId         门店Id
     * @param deviceId 设备Id
     */
    void requestAddSSID(long shopId, String deviceId);

    /**
     * Lists service templates for the given shop and device.
     */
    void getServiceTemplates(long shopId, String deviceId);

    /**
     * Queries portal templates for the shop and device, narrowed by the given name.
     */
    void queryPortalTemplates(long shopId, String deviceId, String name);

    /**
     * Deletes several service templates in one request, identified by a list of template id
     * strings.
     */
    void deleteServiceTemplate(long shopId, String deviceId, List<String> serviceTemplateIds);
}
