/*
 * Declares the same three void methods as IURPortManageFragmentPresenter. They sync configuration,
 * list ports and check support, using ShopInfoBean, DeviceInfoBean and RequestOtherPortBean.
 */
package com.h3c.oasis.other.presenter.monitor_xbfw;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public interface IXBFWPortManageFragmentPresenter extends IBasePresenter {


    void syncOtherDeviceConfig(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
    /**
     * Takes the port request as a RequestOtherPortBean.
     */
    void getOtherPortList(RequestOtherPortBean requestOtherPortBean);
    void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
}
