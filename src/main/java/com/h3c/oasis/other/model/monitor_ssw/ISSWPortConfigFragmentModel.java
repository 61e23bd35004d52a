/*
 * Declares the calls behind the simple switch port config screen: PoE state, the speeds a port
 * offers, one port's physical interface info and the port list, a refresh of that info and the
 * update of a port. Every method returns nothing and reports through its callback.
 */
package com.h3c.oasis.other.model.monitor_ssw;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;

import java.util.List;

public interface ISSWPortConfigFragmentModel extends IBaseHttpModel {

    void getPoePorts(long accountId, String deviceId, int ifIndex, OasisCallback<PoePortsBean> callback);

    void getPortSpeed(String deviceId, String interfaceName, OasisCallback<List<String>> callback);

    void getSwitchPhyIfInfo(long accountId, String deviceId, int ifIndex, OasisCallback<PhyInterfaceBean> callback);

    void getSwitchPhyIfList(long accountId, String deviceId, int ifIndex, OasisCallback<PhyIfStatusBean> callback);

    void refreshSwitchPhyIfInfo(long accountId, String deviceId, int ifIndex, OasisCallback<PhyInterfaceBean> callback);

    void updateSwitchPhyIf(String updateRequest, OasisCallback<Object> callback);
}
