/*
 * Wraps an area list result: totalCount, the shop-level HealthInfo summary, and the Room list in
 * data. Each Room carries its own list of Ap entries, which gives the second level.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

/**
 * 区域分两级,一级列表和二级列表
 *
 */

public class RoomInfo {

    private int totalCount;
    private HealthInfo healthInfo;
    private List<Room> data;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public HealthInfo getHealthInfo() {
        return healthInfo;
    }

    public void setHealthInfo(HealthInfo healthInfo) {
        this.healthInfo = healthInfo;
    }

    public List<Room> getData() {
        return data;
    }

    public void setData(List<Room> data) {
        this.data = data;
    }

}
