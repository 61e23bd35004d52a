/*
 * Bundles the device being replaced, its shop and two flags into one event object. It only holds
 * state and does no work, and every field can be reset through its setters.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.event;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public class DeviceReplaceOldMessage {
    private DeviceReplaceBean bean;//被替换的设备信息
    private ShopInfoBean shopInfoBean;
    private boolean isFitAp;
    private boolean isTools;//判断被替换的设备，是否发送了清楚网络配置

    /**
     * The flag parameters come in the order isTools then isFitAp, which is not the field order, so
     * a caller must follow this signature or the two flags get swapped.
     */
    public DeviceReplaceOldMessage(DeviceReplaceBean bean, ShopInfoBean shopInfoBean, boolean isTools, boolean isFitAp) {
        this.bean = bean;
        this.shopInfoBean = shopInfoBean;
        this.isTools = isTools;
        this.isFitAp = isFitAp;
    }

    public DeviceReplaceBean getBean() {
        return bean;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public boolean isFitAp() {
        return isFitAp;
    }

    public boolean isTools() {
        return isTools;
    }

    public void setBean(DeviceReplaceBean bean) {
        this.bean = bean;
    }

    public void setFitAp(boolean fitAp) {
        isFitAp = fitAp;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public void setTools(boolean tools) {
        isTools = tools;
    }
}
