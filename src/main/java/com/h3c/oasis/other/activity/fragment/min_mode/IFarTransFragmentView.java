/*
 * Declares paired result callbacks for a FarTrans view. Each of four requests ends either in a
 * success method carrying its payload or in a failure method carrying an int code and message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;

public interface IFarTransFragmentView extends IBaseView {
    void getSwitchPortPanelSuccess(SwitchPanelBean responseData);

    void getSwitchPortPanelFailure(int code, String message);

    void getDeviceBySnOfShopSuccess(DeviceBean deviceBean);

    void getDeviceBySnOfShopFailure(int code, String message);

    /**
     * The port configuration result arrives as a raw String rather than a bean.
     */
    void configFarTransPortSuccess(String responseData);

    void configFarTransPortFailure(int code, String message);

    void getSupportVersionSuccess(IntStrBean responseData);

    void getSupportVersionFailure(int code, String message);

}
