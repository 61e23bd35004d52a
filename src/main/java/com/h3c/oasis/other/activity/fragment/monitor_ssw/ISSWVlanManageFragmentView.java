/*
 * View callbacks for the switch VLAN list screen: loading the list and adding or deleting a VLAN.
 * Each reports a Success method or a Failure method with an error code and message.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

import java.util.List;

public interface ISSWVlanManageFragmentView extends IBaseView {
    void getSwitchVlanListSuccess(List<VlanInfoBean> vlans);

    void getSwitchVlanListFailure(int errorCode, String message);

    void addSwitchVlanSuccess();

    void addSwitchVlanFailure(int errorCode, String message);

    void deleteSwitchVlanSuccess();

    void deleteSwitchVlanFailure(int errorCode, String message);
}
