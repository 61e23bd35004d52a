/*
 * Message that pairs a ShopInfoBean, given to the only constructor, with a Room and a list of
 * WeakSignalAp entries, both of which stay null until their setters run.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * 店铺地图
 *
 */

public class ShopHealthRegionMessage {

    /** 店铺信息 */
    private ShopInfoBean shopBean;

    /** Room */
    private Room room;

    /**
     * Holds the WeakSignalAp list as given, without copying it.
     */
    private List<WeakSignalAp> currDetail;

    public ShopHealthRegionMessage(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

    public ShopInfoBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopInfoBean shopBean) {
        this.shopBean = shopBean;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public List<WeakSignalAp> getCurrDetail() {
        return currDetail;
    }

    public void setCurrDetail(List<WeakSignalAp> currDetail) {
        this.currDetail = currDetail;
    }
}
