/*
 * Holds one RegionBean that is passed in at construction and can be swapped by the setter, and the
 * getter returns that same reference.
 */
package com.h3c.oasis.other.domain.message.shop;

import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;

public class ClickOptimizeDetailMessage {

    private RegionBean regionBean;

    /**
     * The constructor has no null check, so a null bean is stored as given.
     */
    public ClickOptimizeDetailMessage(RegionBean regionBean) {
        this.regionBean = regionBean;
    }

    public RegionBean getRegionBean() {
        return regionBean;
    }

    public void setRegionBean(RegionBean regionBean) {
        this.regionBean = regionBean;
    }
}
