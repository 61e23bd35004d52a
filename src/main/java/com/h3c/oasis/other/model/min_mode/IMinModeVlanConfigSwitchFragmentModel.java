/*
 * Declares the switch VLAN port calls: reading the VLAN port list of one switch by shop id and
 * serial number, and submitting changes as an UpdateVlanBean.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage.UpdateVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanPortBean;

import java.util.List;

public interface IMinModeVlanConfigSwitchFragmentModel extends IBaseHttpModel {
    void  getSwitchVlanPorts(long shopId,String deviceSN,
                         OasisCallback<List<VlanPortBean>> callback);
    /**
     * Answers with an untyped Object, so callers get no typed result from the update.
     */
    void updateSwitchVlan(UpdateVlanBean bean, OasisCallback<Object> callback);
}
