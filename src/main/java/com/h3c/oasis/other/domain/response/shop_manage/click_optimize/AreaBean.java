/*
 * Holds one entry of RegionBean's Area list. The fields are private and the class has no accessors
 * or methods, so only reflection-based mapping can fill or read them.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

/**
 * 一键优化接口中的门店列表中的区域列表
 */

public class AreaBean {

    private long id;

    private String roomName;

    private String labelValue;

    private String userName;

    private String groupName;

    private String description;

    private String shopName;

    private String labelType;

    private String roomLabelList;

    private long shopId;

    private String oldName;

    private String floorType;

    private String floorValue;

    private int apCount;


}
