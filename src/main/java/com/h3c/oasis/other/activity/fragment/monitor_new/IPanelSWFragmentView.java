/*
 * Adds switch panel callbacks to the base device detail contract: port list, panel info, per-port
 * physical status and PoE restart outcome, each as a Success and Failure pair.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

import java.util.List;

public interface IPanelSWFragmentView extends IDevDetailFragmentView {
    void getDevPortListSuccess(List<InterfaceManageBean> portList);

    void getDevPortListFailure(int errorCode, String msg);

    void getDevPanelInfoSuccess(SwitchPanelBean panelInfo);

    void getDevPanelInfoFailure(int errorCode, String msg);

    /**
     * The boolean is delivered together with the status list, while the Failure callback carries
     * no such flag.
     */
    void getPortStatusListSuccess(boolean isSWPortScroll, List<PhyIfStatusBean> statusList);

    void getPortStatusListFailure(int errorCode, String msg);

    void restartDevPortPoESuccess();

    void restartDevPortPoEFailure(int errorCode, String msg);
}
