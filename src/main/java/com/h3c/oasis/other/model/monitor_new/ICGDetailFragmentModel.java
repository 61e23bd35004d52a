/*
 * Extends the panel model with the radio list, client count and Wi-Fi list of one device, plus a
 * portal lookup by name.
 */
package com.h3c.oasis.other.model.monitor_new;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;

import java.util.List;

public interface ICGDetailFragmentModel extends IPanelACFragmentModel {
    /**
     * Radio entries use RespRadioBean, the same bean as the other detail models.
     */
    void getDevRadioList(long shopId, String id, OasisCallback<List<RespRadioBean>> callback);

    void getDevClientCount(String id, OasisCallback<Integer> callback);

    /**
     * Unlike the other detail models, the list holds CGWiFiBean and takes no key or wlanId filter.
     */
    void getDevWifiList(long shopId, String id, OasisCallback<List<CGWiFiBean>> callback);

    // 查询
    void queryWifiPortalInfo(long shopId, String devId, String portalName, OasisCallback<CGPortalBean> output);
}
