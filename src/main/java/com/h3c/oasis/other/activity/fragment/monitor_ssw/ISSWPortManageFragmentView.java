/*
 * View callbacks for the switch port list screen: loading the ports, restarting PoE ports and
 * reading configuration from the switch. Each has a Success method and a Failure method with an
 * error code and message.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;

import java.util.List;

public interface ISSWPortManageFragmentView extends IBaseView {
    void getSwitchPortListSuccess(List<InterfaceManageBean> list);

    void getSwitchPortListFailure(int errorCode, String message);

    void restartSwitchPoePortsSuccess();

    void restartSwitchPoePortsFailure(int errorCode, String message);

    void readConfigFromSwitchSuccess();

    void readConfigFromSwitchFailure(int errorCode, String message);
}
