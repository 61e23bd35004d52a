/*
 * Declares the results a VLAN management view receives for three kinds of VLAN list (switch, CG
 * and other) and for adding or deleting them. It also receives checks of version and support.
 * Every operation pairs a success with a failure carrying an int code and message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

import java.util.List;

public interface IMinModeVlanManageFragmentView extends IBaseView {
    /**
     * The version check returns an IntStrBean, which pairs an int with a string.
     */
    void getSwitchSupportVersionSuccess(IntStrBean intStrBean);

    void getSwitchSupportVersionFailure(int code, String msg);

    void getSwitchVlanListSuccess(List<VlanInfoBean> vlanInfoBeans);

    void getSwitchVlanListFailure(int code, String msg);

    /**
     * CG and other VLANs arrive in the same VlanInfoBean list shape as switch VLANs, but through
     * separate methods.
     */
    void getCGVlanListSuccess(List<VlanInfoBean> vlanInfoBeans);

    void getCGVlanListFailure(int code, String msg);

    void getOtherVlanListSuccess(List<VlanInfoBean> vlanInfoBeans);

    void getOtherVlanListFailure(int code, String msg);

    /**
     * Deletes and the add report success with no data.
     */
    void deleteCGVlanSuccess();

    void deleteCGVlanFailure(int code, String msg);

    void deleteSwitchVlanSuccess();

    void deleteSwitchVlanFailure(int code, String msg);

    void addSwitchVlanSuccess();

    void addSwitchVlanFailure(int code, String msg);

    void deleteOtherVlanSuccess();

    void deleteOtherVlanFailure(int code, String msg);

    /**
     * The support check for other VLANs also returns an IntStrBean.
     */
    void checkOtherIsSupportSuccess(IntStrBean intStrBean);

    void checkOtherIsSupportFailure(int code, String msg);
}
