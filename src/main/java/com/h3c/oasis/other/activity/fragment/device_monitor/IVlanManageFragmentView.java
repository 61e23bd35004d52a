/*
 * Result callbacks for the VLAN list screen: listing, creating and deleting VLANs. Unlike the VLAN
 * config view, its VLAN-ports success carries no data, so only completion is reported.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

import java.util.List;

public interface IVlanManageFragmentView extends IBaseView {

    void getVlanListSuccess(List<VlanInfoBean> vlanInfoBeanList);

    void getVlanListFailure(int code, String msg);

    void getVlanPortsSuccess();

    void getVlanPortsFailure(int code, String msg);

    void createVlanSuccess();

    void createVlanFailure(int code, String msg);

    void deleteVlanSuccess();

    void deleteVlanFailure(int code, String msg);

}
