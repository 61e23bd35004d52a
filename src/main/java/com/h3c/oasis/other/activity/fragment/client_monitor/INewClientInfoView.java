/*
 * Callback contract for the client info screen with two independent lookups. The AP detail lookup
 * returns an ApInfoBean, and getDeviceBySnOfShop returns a DeviceBean, each with its own failure
 * callback.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

/**
 * @Description: Fragment View接口:用户信息
 */
public interface INewClientInfoView extends IBaseView {
    void searchApInfoDetailSuccess(ApInfoBean apInfo);

    void searchApInfoDetailFailure(int code, String errMsg);

    void getDeviceBySnOfShopSuccess(DeviceBean device);

    void getDeviceBySnOfShopFailure(int code, String errMsg);
}
