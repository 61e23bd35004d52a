/*
 * Paged query for the devices under a region, filtered by alias, SN, model and custom device type,
 * with a sort direction and a sort field.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

/**
 * @description: 获取分权下的设备列表
 */

public class DeviceListOfRegionRequest {

    /** 分权ID */
    public long regionId;
    /** 起始搜索条目 index */
    public int start;
    /** 返回条目数 */
    public int size = 10;
    /** 设备别名 */
    public String devAlias = "";
    /** SN号 */
    public String devSn = "";
    /** 设备型号 */
    public String devModel = "";

    /** 自定义设备类型 不能与自定义类型列表同时使用 */
    public String customTypeStr = "";

    /** 自定义类型列表 */
    public String[] customTypeStrList = null;

    /** 升序还是降序 */
    public boolean ascending = true;

    /** 排序字段 */
    public String orderby = "shopId";

    private DeviceListOfRegionRequest() {
    }

    /**
     * Keeps the field defaults: 10 entries per page, empty text filters, and ascending order by
     * shopId.
     */
    public DeviceListOfRegionRequest(long regionId, int start) {
        this();
        this.regionId = regionId;
        this.start = start;
    }

    /**
     * Sets at most one of the two type filters. Null or no types clears both, one type goes to
     * customTypeStr, and two or more go to customTypeStrList; for example, ("a", "b") leaves
     * customTypeStr null and the list holding both.
     */
    public DeviceListOfRegionRequest(long regionId, int start, String... typeStr) {
        this(regionId, start);
        if (typeStr == null || typeStr.length == 0) {
            this.customTypeStr = null;
            this.customTypeStrList = null;
            return;
        }
        if (typeStr.length == 1) {
            this.customTypeStr = typeStr[0];
            this.customTypeStrList = null;
        } else {
            this.customTypeStr = null;
            this.customTypeStrList = typeStr;
        }
    }


}
