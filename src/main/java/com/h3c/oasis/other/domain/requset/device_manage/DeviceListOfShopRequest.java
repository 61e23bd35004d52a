/*
 * Paged query for the devices in a shop, filtered by alias, SN, model and custom device type,
 * sorted ascending by devAlias unless changed. The constructors chain, and each later one
 * overwrites what an earlier one set. start and size come from the (shopId, start) constructor and
 * are replaced wherever a size argument is given, and the type filters are decided only in the
 * varargs constructor.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

/**
 * @description: 获取门店下的设备列表
 */

public class DeviceListOfShopRequest {


    /** 门店ID */
    public long shopId;
    /** 起始搜索条目 index */
    public int start;
    /** 返回条目数 */
    public int size;
    /** 设备别名 */
    public String devAlias = "";
    /** SN号 */
    public String devSn = "";
    /** 设备型号 */
    public String devModel = "";

    /** 自定义设备类型 不能与自定义类型列表同时使用 */
    public String customTypeStr = "";

    /** 自定义类型列表 */
    public String [] customTypeStrList;

    /** 升序还是降序 */
    public boolean ascending = true;

    /** 排序字段 */
    public String orderby = "devAlias";

    /**
     * Private, so every instance goes through a public constructor that sets shopId.
     */
    private DeviceListOfShopRequest() {
    }

    public DeviceListOfShopRequest(long shopId) {
        this();
        this.shopId = shopId;
        // start 1 with size Integer.MAX_VALUE asks for the whole list in a single page.
        this.size = Integer.MAX_VALUE;
        start = 1;
    }

    public DeviceListOfShopRequest(long shopId, int start) {
        this();
        this.shopId = shopId;
        // size is set here because the field itself starts at 0.
        size = 10;
        this.start = start;
    }

    public DeviceListOfShopRequest(long shopId, int start, int size) {
        this(shopId,start);
        this.size = size;
    }

    /**
     * 只查询有无此设备
     * @param shopId 门店ID
     * @param size 条目数
     * @param devSn 要查询的设备sn
     */
    public DeviceListOfShopRequest(long shopId,String devSn,int size) {
        // Looks up a single SN with start 1 and the given size; orderby is set to an empty string,
        // which replaces the devAlias default.
        this(shopId,1,size);
        this.devSn = devSn;
        orderby="";
    }


    public DeviceListOfShopRequest(long shopId, int start, String... typeStr) {
        this(shopId, start);
        // Exactly one type goes to customTypeStr and clears the list. Any other count, zero
        // included, clears customTypeStr and stores the whole array in customTypeStrList, so
        // passing no types leaves an empty list; for example, ("a") sets customTypeStr to "a".
        if (typeStr.length == 1) {
            this.customTypeStr = typeStr[0];
            this.customTypeStrList = null;
        } else {
            this.customTypeStr = null;
            this.customTypeStrList = typeStr;
        }
    }

    public DeviceListOfShopRequest(long shopId,int start,int size,String ... typeStr) {
        this(shopId,start,typeStr);
        // size is assigned last because the chained constructor has already set it to 10; for
        // example, (7, 1, 50, "a") ends with size 50.
        this.size=size;
    }

    public String getCustomTypeStr() {
        return customTypeStr;
    }

    public String[] getCustomTypeStrList() {
        return customTypeStrList;
    }

    public String getDevAlias() {
        return devAlias;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevSn() {
        return devSn;
    }

    public String getOrderby() {
        return orderby;
    }

    public long getShopId() {
        return shopId;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setCustomTypeStr(String customTypeStr) {
        this.customTypeStr = customTypeStr;
    }

    public void setCustomTypeStrList(String[] customTypeStrList) {
        this.customTypeStrList = customTypeStrList;
    }

    public void setDevAlias(String devAlias) {
        this.devAlias = devAlias;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
