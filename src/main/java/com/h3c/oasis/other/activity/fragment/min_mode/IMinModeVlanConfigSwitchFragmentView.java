/*
 * Declares the results for loading a switch's VLAN ports and for updating its VLAN settings.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanPortBean;

import java.util.List;

public interface IMinModeVlanConfigSwitchFragmentView extends IBaseView {
    void getSwitchVlanPortsSuccess(List<VlanPortBean> vlanPortBeans);

    void getSwitchVlanPortsFailure(int code, String msg);

    /**
     * The update success carries nothing, so a view needs a new port query to show fresh state.
     */
    void updateSwitchVlanSuccess();

    void updateSwitchVlanFailure(int code, String msg);
}
