/*
 * Shop device query that adds devType, 1 unless changed, to the shop filters; both constructors
 * pass the type filter through unchanged.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

/**
 * @description: 获取门店下的设备列表
 * devType = 1
 */

public class DeviceTypeDeviceListOfShopRequest extends  DeviceListOfShopRequest {

    /** 设备类型 */
    public int devType = 1;

    /**
     * A single typeStr becomes a one-element array, so it lands in customTypeStr and the list
     * stays null.
     */
    public DeviceTypeDeviceListOfShopRequest(long shopId, int start, String typeStr) {
        super(shopId, start, typeStr);
    }

    public DeviceTypeDeviceListOfShopRequest(long shopId, int start, int size,String... typeStr) {
        super(shopId, start, size,typeStr);
    }
}
