/*
 * Declares void requests to sync configuration, list ports and check support for a device. Sync
 * and the support check take ShopInfoBean and DeviceInfoBean. The port list takes a
 * RequestOtherPortBean.
 */
package com.h3c.oasis.other.presenter.monitor_ur;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public interface IURPortManageFragmentPresenter extends IBasePresenter {


    void syncOtherDeviceConfig(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
    /**
     * Takes the port request as a RequestOtherPortBean.
     */
    void getOtherPortList(RequestOtherPortBean requestOtherPortBean);
    void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
}
