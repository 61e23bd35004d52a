/*
 * Declares void requests to list VLANs, delete a VLAN and check support. Listing and the support
 * check take ShopInfoBean and DeviceInfoBean.
 */
package com.h3c.oasis.other.presenter.monitor_ur;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherDeleteVlanBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public interface IURVlanManageFragmentPresenter extends IBasePresenter {
    void getOtherVlanList(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
    /**
     * Delete takes a RequestOtherDeleteVlanBean instead of the shop and device beans.
     */
    void deleteOtherVlan(RequestOtherDeleteVlanBean baseMode);
    void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
}
