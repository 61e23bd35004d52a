/*
 * Groups the values for an AP model check: the new AP's serial, and the old AP's MAC, model and
 * serial id, along with a shop id.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class CheckApModelRequest {
    /**
     * ap模型一致性校验请求参数体
     */
    private String newApSN;

    private String oldApMac;

    private String oldApModel;

    private String oldSerialId;

    /**
     * shopId is a boxed Long, so it stays null until set, and unboxing it without a null check
     * would throw.
     */
    private Long shopId;

    public String getNewApSN(){ return newApSN;}

    public String getOldApMac(){ return oldApMac;}

    public String getOldApModel(){ return oldApModel;}

    public String getOldSerialId(){ return oldSerialId;}

    public Long getShopId(){ return shopId;}

    public void setNewApSN(String s){ newApSN = s;}

    public void setOldApMac(String s) { oldApMac = s;}

    public void setOldApModel(String s){ oldApModel = s;}

    public void setOldSerialId(String s){ oldSerialId = s;}

    public void setShopId(Long l){ shopId = l;}
}
