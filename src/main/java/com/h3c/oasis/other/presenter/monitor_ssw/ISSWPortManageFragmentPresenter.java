/*
 * Declares void requests to list switch ports, restart PoE ports and read configuration from a
 * switch by sn and shopId.
 */
package com.h3c.oasis.other.presenter.monitor_ssw;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ISSWPortManageFragmentPresenter extends IBasePresenter {
    /**
     * Has the same signature as getSwitchPortList in ISSWMonitorFragmentPresenter.
     */
    void getSwitchPortList(boolean isClear, String deviceId, long shopId);

    void restartSwitchPoePorts(long portId,String deviceId,int portPoeState,int portId8021x);

    void readConfigFromSwitch(String sn, long shopId);
}
