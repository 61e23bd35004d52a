/*
 * Mutable holder that pairs a BomModelBean with a shop name. Both fields start null and are read
 * and written only through the plain getters and setters below.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening.message;

import com.h3c.oasis.base.domain.BomModelBean;

public class ScanOpeningAddDeviceMessage {

    private BomModelBean currBean;
    private String shopName;

    public BomModelBean getCurrBean() {
        return currBean;
    }

    public String getShopName() {
        return shopName;
    }

    public void setCurrBean(BomModelBean currBean) {
        this.currBean = currBean;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
