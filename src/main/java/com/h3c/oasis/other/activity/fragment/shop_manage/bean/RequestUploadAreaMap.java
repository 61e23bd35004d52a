/*
 * Carries edited area data back for upload: the area id as a long, the shop id and user name, and
 * the area map, simulation and weak-field contents as strings. These three content fields have the
 * same names and types as those RegionInfo holds, so a RegionInfo's values can be copied across
 * when setting up this request.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 将编辑后的数据上传至业务处理
 *
 */

public class RequestUploadAreaMap {

    private long AreaId;
    private String AreaMap;
    private String shopId;
    private String simulation;
    private String userName;
    private String weakField;

    public long getAreaId() {
        return AreaId;
    }

    public void setAreaId(long AreaId) {
        this.AreaId = AreaId;
    }

    public String getAreaMap() {
        return AreaMap;
    }

    public void setAreaMap(String AreaMap) {
        this.AreaMap = AreaMap;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSimulation() {
        return simulation;
    }

    public void setSimulation(String simulation) {
        this.simulation = simulation;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWeakField() {
        return weakField;
    }

    public void setWeakField(String weakField) {
        this.weakField = weakField;
    }
}
