/*
 * Request body that creates a project (shop) from a scan: its name and whether the devices
 * scanned into it open the network automatically.
 */
package com.h3c.oasis.other.domain.requset.scanOpening;

public class RequestCreateScanShop {

    private String shopName;
    private boolean autonet;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isAutonet() {
        return autonet;
    }

    public void setAutonet(boolean autonet) {
        this.autonet = autonet;
    }

}
