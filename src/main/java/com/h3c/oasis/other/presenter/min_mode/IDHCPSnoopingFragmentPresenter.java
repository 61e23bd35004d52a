/*
 * Declares presenter operations for DHCP snooping on a shop's switches: listing them, then turning
 * the setting on or off for one device or for a whole list.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IDHCPSnoopingFragmentPresenter extends IBasePresenter {

    void getSwitchListOfShop(ShopInfoBean shopInfo);

    void changeDeviceDHCPSnoopingStatus(long shopId, boolean value, DeviceBean deviceBean);

    void changeAllDeviceDHCPSnoopingStatus(long shopId, boolean value, List<DeviceBean> data);
}
