/*
 * Declares the model for editing one VLAN: listing a device's VLAN ports, loading a VLAN's
 * configuration by its int index, and saving changes with an UpdateVlanBean.
 */
package com.h3c.oasis.other.model.device_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage.UpdateVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanPortBean;

import java.util.List;

public interface IVlanConfigFragmentModel extends IBaseHttpModel{
    void getVlanPorts(long shopId, String deviceSN, OasisCallback<List<VlanPortBean>> callback);

    /**
     * vlanIndex is an int here, whereas the delete call in the VLAN management model takes the
     * index as a String.
     */
    void getVlanConfig(long shopId, String deviceSN, int vlanIndex, OasisCallback<VlanInfoBean> callback);

    void updateVlan(UpdateVlanBean request, OasisCallback<Object> callback);
}
