/*
 * Adds port list and port panel callbacks to the base device detail contract. The AC, CG, Other,
 * UR and XBFW detail views build on it.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;

import java.util.List;

public interface IPanelACFragmentView extends IDevDetailFragmentView {
    void getDevPortListSuccess(List<InterfaceManageBean> portList);
    void getDevPortListFailure(int errorCode, String msg);
    void getDevPortPanelSuccess(List<AcPanelBean> panelList);
    void getDevPortPanelFailure(int errorCode, String msg);
}
