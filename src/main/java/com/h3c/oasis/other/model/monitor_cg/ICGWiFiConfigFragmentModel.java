/*
 * Declares the Wi-Fi configuration requests for one device in a shop. They load service templates,
 * fetch a template for a new SSID, look up a portal template by name and save a modified template.
 * Results come back through OasisCallback.
 */
package com.h3c.oasis.other.model.monitor_cg;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;

import java.util.List;

public interface ICGWiFiConfigFragmentModel extends IBaseHttpModel {
    /**
     * Saving reports an Integer rather than the updated bean.
     */
    void modifyServiceTemplate(long shopId, String deviId, CGWiFiBean entity, OasisCallback<Integer> callback);
    void requestAddSSID(long shopId, String devId, OasisCallback<CGWiFiBean> callback);
    void queryPortalTemplates(long shopId, String deviId, String portalName, OasisCallback<CGPortalBean> callback);
    void getServiceTemplates(long shopId, String deviId, OasisCallback<List<CGWiFiBean>> callback);
}
