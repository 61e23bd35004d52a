/*
 * Declares the calls behind the simple switch port list: the port list (read again from the device
 * when refreshing), reading the configuration from the switch, and restarting PoE on one port.
 * Every method returns nothing and reports through its callback.
 */
package com.h3c.oasis.other.model.monitor_ssw;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;

import java.util.List;

public interface ISSWPortManageFragmentModel extends IBaseHttpModel {

    void getSwitchPortList(boolean refreshing, String devSn, long shopId, OasisCallback<List<InterfaceManageBean>> callback);

    void readConfigFromSwitch(String devSn, long shopId, OasisCallback<Object> callback);

    void restartSwitchPoePorts(long shopId, String devSn, int pseId, int ifIndex, OasisCallback<Object> callback);
}
