/*
 * Gathers one shop's home-screen data in one holder: its ShopInfoBean plus the device, AP, client
 * and warning response objects. Each part is set on its own as it becomes available and read back
 * through getters. clean() drops all five references together, so the holder can be reused for
 * another shop without stale parts left behind.
 */
package com.h3c.oasis.other.domain.response.main_home;

import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApCountBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class HomeFragmentShopInfoBean {

    private ShopInfoBean mShopInfoBean;
    private DeviceAmountBean mDeviceAmountBean;
    private CurrentApCountBeanData mApCountBeanData;
    private ClientAmountBean mClientAmountBean;
    private WarningAmountBean mWarningAmountBean;

    /**
     * 置空
     */
    public void clean()
    {
        // All five references are cleared together; once this runs, each getter returns null until
        // its setter is called again.
        mShopInfoBean = null;
        mDeviceAmountBean = null;
        mApCountBeanData = null;
        mClientAmountBean = null;
        mWarningAmountBean = null;
    }

    public ClientAmountBean getClientAmountBean() {
        return mClientAmountBean;
    }

    /**
     * The field is named mApCountBeanData, but its accessors use the type name
     * CurrentApCountBeanData.
     */
    public CurrentApCountBeanData getCurrentApCountBeanData() {
        return mApCountBeanData;
    }

    public DeviceAmountBean getDeviceAmountBean() {
        return mDeviceAmountBean;
    }

    public ShopInfoBean getShopInfoBean() {
        return mShopInfoBean;
    }

    public WarningAmountBean getWarningAmountBean() {
        return mWarningAmountBean;
    }

    public void setClientAmountBean(ClientAmountBean mClientAmountBean) {
        this.mClientAmountBean = mClientAmountBean;
    }

    public void setCurrentApCountBeanData(CurrentApCountBeanData mApCountBeanData) {
        this.mApCountBeanData = mApCountBeanData;
    }

    public void setDeviceAmountBean(DeviceAmountBean mDeviceAmountBean) {
        this.mDeviceAmountBean = mDeviceAmountBean;
    }

    public void setShopInfoBean(ShopInfoBean mShopInfoBean) {
        this.mShopInfoBean = mShopInfoBean;
    }

    /**
     * This setter keeps the m prefix while its getter is getWarningAmountBean, so the two do not
     * form one accessor-named property.
     */
    public void setmWarningAmountBean(WarningAmountBean mWarningAmountBean) {
        this.mWarningAmountBean = mWarningAmountBean;
    }

}
