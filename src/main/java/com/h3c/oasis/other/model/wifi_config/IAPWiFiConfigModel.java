/*
 * Declares model calls for AP Wi-Fi service templates. They add a template from a ReqAddAPWifi,
 * modify one from a ReqEditAPWifi, and delete one service identified by shop id, wifi id and group
 * id.
 */
package com.h3c.oasis.other.model.wifi_config;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqAddAPWifi;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqEditAPWifi;

public interface IAPWiFiConfigModel  extends IBaseHttpModel {


    void addServiceTemplate(ReqAddAPWifi reqAddAPWifi, OasisCallback<Object> callback);

    void modifyServiceTemplate(ReqEditAPWifi reqAddAPWifi,OasisCallback<Object> callback);

    void deleteWlanService(long shopId, String shopName, String name, OasisCallback<Object> callback);
}
