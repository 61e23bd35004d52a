/*
 * Request for editing one AP WiFi network, made up of the network's Name, an EditApWifiConfig and
 * an EditApWifiPortal (either may be a subclass with extra fields), plus the shop's name and id.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

public class ReqEditAPWifi {

    /**
     * This is separate from config.Name, and the two are set independently.
     */
    private String Name;

    private EditApWifiConfig config;

    private EditApWifiPortal portalConfig;

    private String shopName;

    /**
     * Because this is a primitive long, it reads 0 when never set.
     */
    private long shopId;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public EditApWifiConfig getConfig() {
        return config;
    }

    public void setConfig(EditApWifiConfig config) {
        this.config = config;
    }

    public EditApWifiPortal getPortalConfig() {
        return portalConfig;
    }

    public void setPortalConfig(EditApWifiPortal portalConfig) {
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
