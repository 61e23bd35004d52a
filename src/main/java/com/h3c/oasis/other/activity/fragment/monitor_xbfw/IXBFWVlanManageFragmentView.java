/*
 * View contract for a VLAN list screen of a non-native device: the presenter answers a support
 * check, delivers the VLAN list and reports deletion results. Each operation has a success
 * callback and a failure callback with an error code and description. For an unsupported device,
 * the text in the support result carries the explanation to show.
 */
package com.h3c.oasis.other.activity.fragment.monitor_xbfw;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;

import java.util.List;

public interface IXBFWVlanManageFragmentView extends IBaseView {
    /**
     * 获取其他设备vlan列表成功
     *
     * @param vlanList vlan列表
     */
    void getOtherVlanListSuccess(List<VlanInfoBean> vlanList);

    /**
     * 获取其他设备vlan列表失败
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    void getOtherVlanListFailure(int code, String desc);

    /**
     * 删除其他设备的vlan成功
     */
    void deleteOtherVlanSuccess();

    /**
     * 删除其他设备的vlan失败
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    void deleteOtherVlanFailure(int code, String desc);

    /**
     * 其他设备是否支持
     *
     * @param result 返回结果， 不支持时附带错误描述
     */
    void checkOtherIsSupportSuccess(IntStrBean result);

    /**
     * 其他设备是否支持失败
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    void checkOtherIsSupportFailure(int code, String desc);
}
