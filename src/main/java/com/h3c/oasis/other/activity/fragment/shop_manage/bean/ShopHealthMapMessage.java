/*
 * Carries only an area id, set at construction and changeable later through setAreaId.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 店铺地图
 *
 */

public class ShopHealthMapMessage {
    private long AreaId;

    public ShopHealthMapMessage(long areaId) {
        AreaId = areaId;
    }

    public long getAreaId() {
        return AreaId;
    }

    public void setAreaId(long areaId) {
        AreaId = areaId;
    }

}
