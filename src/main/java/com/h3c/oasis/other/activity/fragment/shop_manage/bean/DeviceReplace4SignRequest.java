/*
 * Holds the same old and new device names and serials as DeviceReplace4OldRequest, plus the device
 * model, the version and a replaceWay integer, all tied to one shop id.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class DeviceReplace4SignRequest {

    private String devModel;

    private String devVersion;

    private String newDevName;

    private String newDevSN;

    private String oldDevName;

    private String oldDevSN;

    /**
     * replaceWay and shopId are primitives that default to 0 when not set. No code here limits
     * which replaceWay values are accepted.
     */
    private int replaceWay;

    private long shopId;

    public String getDevModel(){return devModel;}

    public String getDevVersion(){return devVersion;}

    public String getNewDevName(){return newDevName;}

    public String getNewDevSN(){return newDevSN;}

    public String getOldDevName(){return oldDevName;}

    public String getOldDevSN(){return oldDevSN;}

    public int getReplaceWay(){return replaceWay;}

    public long getShopId(){return shopId;}

    public void setDevModel(String s){devModel = s;}

    public void setDevVersion(String s){devVersion = s;}

    public void setNewDevName(String s){newDevName = s;}

    public void setNewDevSN(String s){newDevSN = s;}

    public void setOldDevName(String s){oldDevName = s;}

    public void setOldDevSN(String s){oldDevSN = s;}

    public void setReplaceWay(int i){replaceWay = i;}

    public void setShopId(long id){shopId = id;}

}
