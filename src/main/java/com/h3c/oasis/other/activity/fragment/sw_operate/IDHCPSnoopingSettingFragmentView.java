/*
 * Callbacks for the settings screen of a single switch, each a success and failure pair: fetching
 * the device through getDeviceBySnOfShop, its port panel, the supported version, and the result of
 * configuring trust ports.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;

public interface IDHCPSnoopingSettingFragmentView extends IBaseView {
    void getDeviceBySnOfShopSuccess(DeviceBean data);
    void getDeviceBySnOfShopFailure(int errCode, String msg);

    void getSwitchPortPanelSuccess(SwitchPanelBean data);
    void getSwitchPortPanelFailure(int errCode, String msg);

    void getSupportVersionSuccess(IntStrBean data);
    void getSupportVersionFailure(int errCode, String msg);

    void configTrustPortSuccess(String data);
    void configTrustPortFailure(int errCode, String msg);
}
