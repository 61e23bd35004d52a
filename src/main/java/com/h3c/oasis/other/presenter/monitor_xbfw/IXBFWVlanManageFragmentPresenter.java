/*
 * Declares void requests to list VLANs, delete a VLAN and check support. The methods match
 * IURVlanManageFragmentPresenter.
 */
package com.h3c.oasis.other.presenter.monitor_xbfw;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherDeleteVlanBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public interface IXBFWVlanManageFragmentPresenter extends IBasePresenter {
    void getOtherVlanList(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
    /**
     * Delete takes a RequestOtherDeleteVlanBean, while the other two take the shop and device
     * beans.
     */
    void deleteOtherVlan(RequestOtherDeleteVlanBean baseMode);
    void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean);
}
