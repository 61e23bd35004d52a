/*
 * Declares the requests of the shop AP WiFi template editor: add a service template, change one,
 * and delete one by its service name in the given shop.
 */
package com.h3c.oasis.other.presenter.wifi_config;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqAddAPWifi;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqEditAPWifi;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public interface IAPWiFiConfigPresenter extends IBasePresenter {

    void addServiceTemplate(ReqAddAPWifi reqAddAPWiFi);

    void deleteWlanService(ShopInfoBean shopInfoBean, String serviceName);

    void modifyServiceTemplate(ReqEditAPWifi reqEditAPWiFi);
}
