/*
 * Bundles a shop, one APWiFiBean and a list of SSIDs into a single object that is passed as a
 * unit; all three start null.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public class APWiFiConfigMessage {

    private ShopInfoBean shopBean;

    private APWiFiBean wiFiBean;

    /**
     * This field is public and also has accessors, so callers may write it directly; both routes
     * reach the same reference.
     */
    public List<String> ssidList;

    public ShopInfoBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

    public APWiFiBean getWiFiBean() {
        return wiFiBean;
    }

    public void setWiFiBean(APWiFiBean wiFiBean) {
        this.wiFiBean = wiFiBean;
    }

    public List<String> getSsidList() {
        return ssidList;
    }

    public void setSsidList(List<String> ssidList) {
        this.ssidList = ssidList;
    }
}
