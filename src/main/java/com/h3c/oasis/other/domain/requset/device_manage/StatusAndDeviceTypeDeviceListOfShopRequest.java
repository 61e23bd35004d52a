/*
 * Shop device query filtered by status and one custom type, with devType 1 added.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

/**
 * @description: 获取门店下的设备列表 自定义类型及状态
 */

public class StatusAndDeviceTypeDeviceListOfShopRequest extends StatusDeviceListOfShopRequest{

    /** 设备类型 */
    public int devType = 1;


    /**
     * The single typeStr resolves to the varargs parent constructor, so it lands in customTypeStr
     * and the page size stays 10.
     */
    public StatusAndDeviceTypeDeviceListOfShopRequest(long shopId, int start,int status, String typeStr) {
        super(shopId, start, status,typeStr);
    }

    /**
     * Here the size argument replaces the default of 10, and typeStr still lands in customTypeStr.
     */
    public StatusAndDeviceTypeDeviceListOfShopRequest(long shopId, int start, int size, int status,String typeStr) {
        super(shopId, start, size,status,typeStr);
    }
}
