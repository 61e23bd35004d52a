/*
 * Callbacks for the CG VLAN list screen: a pair for loading the VLANs and a pair for deleting one.
 * Failures pass the server's code and description so the view can show it.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

import java.util.List;

/**
 * vlan管理-CG
 */
public interface ICGVlanManageFragmentView extends IBaseView {
    void getCGVlanListSuccess(List<VlanInfoBean> vlanBeans);

    void getCGVlanListFailure(int code, String desp);

    void deleteCGVlanSuccess();

    void deleteCGVlanFailure(int code, String desp);
}
