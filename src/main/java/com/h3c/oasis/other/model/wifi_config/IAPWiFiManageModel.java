/*
 * Declares model calls that read a shop's WLAN service configuration as APWiFiBean items and
 * delete services from a shop.
 */
package com.h3c.oasis.other.model.wifi_config;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IAPWiFiManageModel  extends IBaseHttpModel {
    void getWlanServiceConfig(long shopId, OasisCallback<List<APWiFiBean>> callback);

    /**
     * Unlike the single delete in IAPWiFiConfigModel, this call takes the whole ShopInfoBean and a
     * list of service template strings, so several services go in one request.
     */
    void deleteWlanService(ShopInfoBean shopInfoBean, List<String> serviceTemplates, OasisCallback<Object> callback);
}
