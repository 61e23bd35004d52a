/*
 * Shop device query that adds an integer status filter to DeviceListOfShopRequest; each
 * constructor sets status after the parent constructor has fixed paging and the type filters.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

/**
 * @description: 查询门店下的不同状态的设备
 */

public class StatusDeviceListOfShopRequest extends DeviceListOfShopRequest {
    /** 设备状态 1：在线 */
    public int status;

    /**
     * The parent constructor leaves the page size at 10, and no type filter is applied.
     */
    public StatusDeviceListOfShopRequest(long shopId, int start, int status) {
        super(shopId, start);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A call with four int arguments selects this constructor rather than a varargs one, so
     * (shopId, 1, 20, 1) sets size 20 and status 1 with no type filter.
     */
    public StatusDeviceListOfShopRequest(long shopId, int start, int size,int status) {
        super(shopId, start,size);
        this.status = status;
    }

    public StatusDeviceListOfShopRequest(long shopId, int start, int status, String... typeStr) {
        super(shopId, start, typeStr);
        this.status = status;
    }

    /**
     * The parent constructor applies the type filters first and then replaces the size of 10 with
     * the given size.
     */
    public StatusDeviceListOfShopRequest(long shopId, int start, int size,int status,String... typeStr) {
        super(shopId, start,size, typeStr);
        this.status = status;
    }
}
