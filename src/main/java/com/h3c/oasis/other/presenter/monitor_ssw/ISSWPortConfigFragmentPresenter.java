/*
 * Declares void requests for switch port settings. Most of them take a long deviceId, a deviceIp
 * and a phyIfType. getPoePorts instead takes a port id with a String deviceId, and
 * updateSwitchPhyIf and getPortSpeed take an sn.
 */
package com.h3c.oasis.other.presenter.monitor_ssw;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ISSWPortConfigFragmentPresenter extends IBasePresenter {
    void getPoePorts(long portId,String deviceId,int phyIfType);
    void getSwitchPhyIfList(long deviceId, String deviceIp, int phyIfType);
    /**
     * getSwitchPhyIfInfo and refreshSwitchPhyIfInfo take the same three arguments; only their
     * names tell them apart.
     */
    void getSwitchPhyIfInfo(long deviceId, String deviceIp, int phyIfType);
    void refreshSwitchPhyIfInfo(long deviceId, String deviceIp, int phyIfType);
    void updateSwitchPhyIf(String sn);
    void getPortSpeed(String sn, String ifIndex);
}
