/*
 * Callbacks for a port manage view. They cover switch and other-device port lists, config sync for
 * cloud gateway and other devices, version and support checks, PoE port restart and reading config
 * from a switch. Port lists arrive as InterfaceManageBean lists, and action callbacks succeed with
 * no payload. Every failure gives an int status and message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;

import java.util.List;

public interface IMinModePortManageFragmentView extends IBaseView{
    void getSwitchPortListSuccess(List<InterfaceManageBean> responseData);

    void getSwitchPortListFailure(int status, String message);

    void syncCloudGatewayDeviceConfigSuccess();

    void syncCloudGatewayDeviceConfigFailure(int status, String message);

    /**
     * The switch version check and checkOtherIsSupport both report an IntStrBean.
     */
    void getSwitchSupportVersionSuccess(IntStrBean responseData);

    void getSwitchSupportVersionFailure(int status, String message);

    void syncOtherDeviceConfigSuccess();

    void syncOtherDeviceConfigFailure(int status, String message);

    void checkOtherIsSupportSuccess(IntStrBean responseData);

    void checkOtherIsSupportFailure(int status, String message);

    void getOtherPortListSuccess(List<InterfaceManageBean> responseData);

    void getOtherPortListFailure(int status, String message);

    void restartSwitchPoePortsSuccess();

    void restartSwitchPoePortsFailure(int status, String message);

    void readConfigFromSwitchSuccess();

    void readConfigFromSwitchFailure(int status, String message);
}
