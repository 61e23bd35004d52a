/*
 * Declares the calls behind the simple switch VLAN list: create and delete VLANs by an id list,
 * and read the switch's VLANs. Every method returns nothing and reports through its callback.
 */
package com.h3c.oasis.other.model.monitor_ssw;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

import java.util.List;

public interface ISSWVlanManageFragmentModel extends IBaseHttpModel {

    void createSwitchVlan(long accountId, String deviceId, String idList, OasisCallback<Object> callback);

    void deleteSwitchVlan(long accountId, String deviceId, String idList, OasisCallback<Object> callback);

    void getSwitchVlanList(long accountId, String deviceId, OasisCallback<List<VlanInfoBean>> callback);
}
