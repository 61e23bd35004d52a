/*
 * Carries the outcome of a replacement as one event: the new and the old device beans, the shop,
 * an int device type and the isNewDev flag. It only stores what the constructor or setters
 * receive, and nothing here checks or derives a value.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.event;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class DeviceReplaceResMessage {
    private DeviceReplaceBean newBean;
    private DeviceReplaceBean oldbean;
    private ShopInfoBean shopInfoBean;//商铺信息
    /**
     * deviceType is a bare int with no range check here, so only the code that posts the event and
     * the code that reads it give it a meaning.
     */
    private int deviceType;
    private boolean isNewDev;

    /**
     * Either bean may be passed as null, since no check is made.
     */
    public DeviceReplaceResMessage(DeviceReplaceBean newBean, DeviceReplaceBean oldbean, ShopInfoBean shopInfoBean, int deviceType, boolean isNewDev) {
        this.newBean = newBean;
        this.oldbean = oldbean;
        this.shopInfoBean = shopInfoBean;
        this.deviceType = deviceType;
        this.isNewDev = isNewDev;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public DeviceReplaceBean getNewBean() {
        return newBean;
    }

    public DeviceReplaceBean getOldbean() {
        return oldbean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isNewDev() {
        return isNewDev;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setNewBean(DeviceReplaceBean newBean) {
        this.newBean = newBean;
    }

    public void setNewDev(boolean newDev) {
        isNewDev = newDev;
    }

    public void setOldbean(DeviceReplaceBean oldbean) {
        this.oldbean = oldbean;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }
}
