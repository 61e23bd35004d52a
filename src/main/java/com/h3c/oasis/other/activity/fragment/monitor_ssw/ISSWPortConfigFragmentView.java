/*
 * View callbacks for configuring a switch's physical interfaces: loading the interface list and
 * one interface's details, the speed options and the PoE ports, saving an update, and refreshing
 * the details. Each request reports through a Success method with its result or a Failure method
 * with an error code and message.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;

import java.util.List;

public interface ISSWPortConfigFragmentView extends IBaseView {
    void getSwitchPhyIfListSuccess(PhyIfStatusBean PhyIfStatusBean);

    void getSwitchPhyIfListFailure(int errorCode, String message);

    void getSwitchPhyIfInfoSuccess(PhyInterfaceBean PhyInterfaceBean);

    void getSwitchPhyIfInfoFailure(int errorCode, String message);

    void getPortSpeedSuccess(List<String> speedList);

    void getPortSpeedFailure(int errorCode, String message);

    void getPoePortsSuccess(PoePortsBean PoePortsBean);

    void getPoePortsFailure(int errorCode, String message);

    void updateSwitchPhyIfSuccess();

    void updateSwitchPhyIfFailure(int errorCode, String message);

    /**
     * Delivers the same bean type as getSwitchPhyIfInfoSuccess, but as a separate callback.
     */
    void refreshSwitchPhyIfInfoSuccess(PhyInterfaceBean PhyInterfaceBean);

    void refreshSwitchPhyIfInfoFailure(int errorCode, String message);
}
