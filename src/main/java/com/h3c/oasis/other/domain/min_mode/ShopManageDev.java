/*
 * Pairs a ShopInfoPagerBean with four integer counters, devCount, findDevCount, loadWebCount and
 * updateCount, each read and written through plain accessors with no checks or derived values.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;

public class ShopManageDev {

    /**
     * Null until setShopInfoPagerBean runs; the object is stored by reference.
     */
    private ShopInfoPagerBean shopInfoPagerBean;

    public ShopInfoPagerBean getShopInfoPagerBean() {
        return shopInfoPagerBean;
    }

    public void setShopInfoPagerBean(ShopInfoPagerBean shopInfoPagerBean) {
        this.shopInfoPagerBean = shopInfoPagerBean;
    }

    public int getDevCount() {
        return devCount;
    }

    public void setDevCount(int devCount) {
        this.devCount = devCount;
    }

    public int getFindDevCount() {
        return findDevCount;
    }

    public void setFindDevCount(int findDevCount) {
        this.findDevCount = findDevCount;
    }

    public int getLoadWebCount() {
        return loadWebCount;
    }

    public void setLoadWebCount(int loadWebCount) {
        this.loadWebCount = loadWebCount;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }


    /**
     * Declared after the accessors, which Java allows; all four counters start at 0 and change
     * only through their setters.
     */
    private int devCount;
    private int findDevCount;
    private int loadWebCount;

    private int updateCount;


}
