/*
 * Carries the old and new device names and serials for a replacement, together with the shop id.
 * The shop id is a primitive long, so an unset value reads as 0, not null.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class DeviceReplace4OldRequest {

    private String newDevName;

    private String newDevSN;

    private String oldDevName;

    private String oldDevSN;

    private long shopId;

    public String getNewDevName(){return newDevName;}

    public String getNewDevSN(){return newDevSN;}

    public String getOldDevName(){return oldDevName;}

    public String getOldDevSN(){return oldDevSN;}

    public long getShopId(){return shopId;}

    public void setNewDevName(String s){newDevName = s;}

    public void setNewDevSN(String s){newDevSN = s;}

    public void setOldDevName(String s){oldDevName = s;}

    public void setOldDevSN(String s){oldDevSN = s;}

    public void setShopId(long id){shopId = id;}
}
