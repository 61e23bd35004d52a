/*
 * Adds port requests to the device detail model. One call fetches the port panel as a list of
 * AcPanelBean. The other fetches a port list filtered by key and speed strings.
 */
package com.h3c.oasis.other.model.monitor_new;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;

import java.util.List;

public interface IPanelACFragmentModel extends IDevDetailFragmentModel {
    void getDevPortPanel(String id, OasisCallback<List<AcPanelBean>> callback);

    /**
     * Takes the shop name and device alias as Strings next to the serial, whereas the switch
     * model's port list takes a boolean adjustSpeed.
     */
    void getDevPortList(long shopId, String shopName, String devAlias, String devSN,
                        OasisCallback<List<InterfaceManageBean>> callback);
}
