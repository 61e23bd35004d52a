/*
 * Request for adding one AP WiFi network, made up of an AddApWifiConfig (which may be the Psw
 * subclass), an AddApWifiPortal, and the shop's name and id.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

public class ReqAddAPWifi {

    private AddApWifiConfig config;

    private AddApWifiPortal portalConfig;

    private String shopName;

    /**
     * Because this is a primitive long, an unset id reads 0 rather than null.
     */
    private long shopId;

    public AddApWifiConfig getConfig() {
        return config;
    }

    public void setConfig(AddApWifiConfig config) {
        this.config = config;
    }

    public AddApWifiPortal getPortalConfig() {
        return portalConfig;
    }

    public void setPortalConfig(AddApWifiPortal portalConfig) {
        this.portalConfig = portalConfig;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
