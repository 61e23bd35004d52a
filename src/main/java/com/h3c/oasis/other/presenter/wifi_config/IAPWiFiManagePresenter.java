/*
 * Declares the requests of the shop AP WiFi template list: read the shop's service templates and
 * delete several of them by name.
 */
package com.h3c.oasis.other.presenter.wifi_config;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IAPWiFiManagePresenter extends IBasePresenter {

    void deleteWlanService(ShopInfoBean shopInfoBean, List<String> serviceNames);

    void getWlanServiceConfig(long shopId);
}
