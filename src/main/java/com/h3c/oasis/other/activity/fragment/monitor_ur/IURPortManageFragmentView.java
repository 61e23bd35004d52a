/*
 * Declares the callbacks for a port management screen: whether VLAN and PoE management through
 * another device is available, the other device's interface list as typed InterfaceManageBean
 * entries, and syncing that remote device's configuration in cloud platform management mode. Each
 * request has a success method and a failure method, and the failure method carries an integer
 * code and a message.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;

import java.util.List;

/**
 * Extends IBaseView rather than IBaseDeviceMonitorView, so only the base view members are
 * inherited.
 */
public interface IURPortManageFragmentView extends IBaseView {


    /**
     * 检测vlan、Poe由其他设备管理是否可用成功的回调
     *
     * @param result
     */
    void checkOtherIsSupportSuccess(IntStrBean result);

    /**
     * 检测vlan、Poe由其他设备管理是否可用失败的回调
     *
     * @param errCode
     * @param errMsg
     */
    void checkOtherIsSupportFailure(int errCode, String errMsg);

    /**
     * 获取其他设备接口列表成功
     *
     * @param result
     */
    void getOtherPortListSuccess(List<InterfaceManageBean> result);

    /**
     * 获取其他设备接口列表失败
     *
     * @param errCode
     * @param errMsg
     */
    void getOtherPortListFailure(int errCode, String errMsg);

    /**
     * 云平台管理模式 同步远端设备配置成功
     */
    void syncOtherDeviceConfigSuccess();

    /**
     * 云平台管理模式 同步远端设备配置失败
     */
    void syncOtherDeviceConfigFailure(int errCode, String errMsg);

}
