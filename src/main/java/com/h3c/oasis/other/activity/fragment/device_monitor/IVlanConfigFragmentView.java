/*
 * Result callbacks for VLAN port configuration: loading VLAN ports as a list of VlanPortBean and
 * applying an update, which succeeds with no payload.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanPortBean;

import java.util.List;

public interface IVlanConfigFragmentView extends IBaseView {

    void getVlanPortsSuccess(List<VlanPortBean> vlanPortBeanList);

    void getVlanPortsFailure(int code, String msg);

    void updateVlanSuccess();

    void updateVlanFailure(int code, String msg);

}
