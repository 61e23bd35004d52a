/*
 * Declares presenter operations for the anti-loop setting on a shop's switches: listing the
 * switches, then changing the setting for one device or for every listed device.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IAntiLoopFragmentPresenter extends IBasePresenter {

    void getSwitchListOfShop(final ShopInfoBean shopInfo, DeviceListOfShopRequest requestData);

    void changeDeviceAntiLoopStatus(long shopId, String operate, int itemPosition, DeviceBean device);

    /**
     * The bulk variant takes the same String operate but no int itemPosition, which only a single
     * device change carries.
     */
    void changeAllDeviceAntiLoopStatus(long shopId, String operate, List<DeviceBean> data);
}
