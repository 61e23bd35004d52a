/*
 * Builds the query for a device replacement list. It combines filters on model, name, serial, type
 * and shop with paging and sorting fields.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class DeviceReplaceRequest {
    /**
     * 设备可替换列表请求参数体
     */

    private String devModel;

    private String devName;

    private String devSN;

    private String devType;

    /**
     * pageIndex and pageSize are primitive ints left at 0 unless set, and nothing here checks
     * their range.
     */
    private int pageIndex;

    private int pageSize;

    /**
     * shopId is a boxed Long and stays null when unset, unlike the paging ints, which default to
     * 0.
     */
    private Long shopId;

    /**
     * sortName and sortType are free strings, and no allowed values are enforced here.
     */
    private String sortName;

    private String sortType;

    public String getDevModel(){ return devModel;}

    public String getDevName(){ return devName;}

    public String getDevSN(){ return devSN;}

    public String getDevType(){ return devType;}

    public int getPageIndex(){ return pageIndex;}

    public int getPageSize(){ return pageSize;}

    public Long getShopId(){ return shopId;}

    public String getSortName(){ return sortName;}

    public String getSortType(){ return sortType;}

    public void setDevModel(String s){ devModel = s;}

    public void setDevName(String s){ devName = s;}

    public void setDevSN(String s){ devSN = s;}

    public void setDevType(String s){ devType = s;}

    public void setPageIndex(int i){ pageIndex = i;}

    public void setPageSize(int i){ pageSize = i;}

    public void setShopId(Long l){ shopId = l;}

    public void setSortName(String s){ sortName = s;}

    public void setSortType(String s){ sortType = s;}
}
