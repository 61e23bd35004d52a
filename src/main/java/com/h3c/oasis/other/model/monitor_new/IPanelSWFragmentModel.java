/*
 * Adds the switch panel and port requests to the device detail model.
 */
package com.h3c.oasis.other.model.monitor_new;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

import java.util.List;

public interface IPanelSWFragmentModel extends IDevDetailFragmentModel {
    /**
     * The caller supplies a PhyIfStatusBean list, so getPortStatusList has to be called first to
     * obtain that list.
     */
    void getDevPanelInfo(long shopId, String id, List<PhyIfStatusBean> ifStatusList, OasisCallback<SwitchPanelBean> callback);

    /**
     * Takes an adjustSpeed flag and a list of PhyIfStatusBean entries along with shop and device.
     */
    void getDevPortList(long shopId, String id, boolean adjustSpeed, List<PhyIfStatusBean> mGigPortList, OasisCallback<List<InterfaceManageBean>> callback);

    /**
     * The isXFF flag is passed through as is and changes which statuses are requested.
     */
    void getPortStatusList(long shopId, String id, boolean isXFF, OasisCallback<List<PhyIfStatusBean>> callback);

    /**
     * The PoE restart is addressed by two int parameters, poe and num.
     */
    void restartDevPortPoE(long shopId, String id, int poe, int num, OasisCallback<Object> callback);
}
