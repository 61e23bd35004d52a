/*
 * View contract for the port management screen of a non-native device. The presenter reports
 * whether the device is supported, delivers its interface list and reports the result of
 * re-reading the device configuration. An implementing screen checks support first, then requests
 * ports, and refetches ports after a successful sync, as XBFWPortManageFragment does.
 */
package com.h3c.oasis.other.activity.fragment.monitor_xbfw;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;

import java.util.List;

public interface IXBFWPortManageFragmentView extends IBaseView {
    /**
     * 同步设备配置成功
     */
    void syncOtherDeviceConfigSuccess();

    /**
     * 同步设备配置失败
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    void syncOtherDeviceConfigFailure(int code, String desc);

    /**
     * 其他设备是否支持
     *
     * @param result 不支持附带不支持提示语
     */
    void checkOtherIsSupportSuccess(IntStrBean result);

    /**
     * 其他设备是否支持失败
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    void checkOtherIsSupportFailure(int code, String desc);

    /**
     * 获取设备端口列表成功
     *
     * @param ports 端口列表
     */
    void getOtherPortListSuccess(List<InterfaceManageBean> ports);

    /**
     * 获取设备端口列表失败
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    void getOtherPortListFailure(int code, String desc);
}
