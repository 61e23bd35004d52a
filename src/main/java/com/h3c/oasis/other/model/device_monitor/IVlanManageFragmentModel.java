/*
 * Declares the model for the VLAN list of a device in a shop: listing VLANs, creating one by name
 * and deleting one by an index given as a string.
 */
package com.h3c.oasis.other.model.device_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

import java.util.List;

public interface IVlanManageFragmentModel extends IBaseHttpModel {
    void getVlanList(long shopId, String deviceSN, OasisCallback<List<VlanInfoBean>> callback);

    void createVlan(long shopId, String deviceSN, String vlanName, OasisCallback<Object> callback);

    void deleteVlan(long shopId, String deviceSN, String vlanIndexStr, OasisCallback<Object> callback);

    /**
     * Unlike getVlanPorts in the VLAN config model, which yields a list of VlanPortBean, this
     * one's callback is typed Object.
     */
    void getVlanPorts(long shopId, String deviceSN, OasisCallback<Object> callback);
}
