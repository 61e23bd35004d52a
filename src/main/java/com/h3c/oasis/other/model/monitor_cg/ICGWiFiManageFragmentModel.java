/*
 * Declares the Wi-Fi management requests for one device in a shop, with results delivered through
 * OasisCallback.
 */
package com.h3c.oasis.other.model.monitor_cg;

import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;

import java.util.List;

public interface ICGWiFiManageFragmentModel extends IBaseHttpModel {
    /**
     * The result is a BoolIntBean rather than a plain Boolean.
     */
    void getCloudFirst(long shopId, String deviId, OasisCallback<BoolIntBean> callback);
    /**
     * Takes a list of SSIDs, so several templates can be removed in one request.
     */
    void deleteServiceTemplate(long shopId, String deviId, List<String> ssids, OasisCallback<Object> callback);
    /**
     * This and the two methods below repeat ICGWiFiConfigFragmentModel's signatures exactly, but
     * no shared parent declares them, so each interface must be implemented separately.
     */
    void requestAddSSID(long shopId, String devId, OasisCallback<CGWiFiBean> callback);
    void queryPortalTemplates(long shopId, String deviId, String portalName, OasisCallback<CGPortalBean> callback);
    void getServiceTemplates(long shopId, String deviId, OasisCallback<List<CGWiFiBean>> callback);
}
