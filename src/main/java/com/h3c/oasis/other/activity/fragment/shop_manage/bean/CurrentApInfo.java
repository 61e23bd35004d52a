/*
 * Holds the state of one current AP: its serial, name, MAC and alarm, an area id, a coordinate
 * string, a point id and name, a shop id and a user name. Equality and hashing rest only on apSN.
 * Two instances with the same serial therefore count as equal in sets and maps, whatever their
 * other fields hold.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class CurrentApInfo {
    private int alarm;
    private String apSN;
    private String apName;
    /**
     * AreaId is a primitive long that reads 0 until set. Its setter assigns it without this
     * because the field name starts with a capital.
     */
    private long AreaId;
    private String coord;
    private String MAC;
    private String pointId;
    private String pointName;
    private String shopId;
    private String userName;

    @Override
    public boolean equals(Object obj) {
        CurrentApInfo item = (CurrentApInfo) obj;
        String otherSN = item.getApSN() == null ? "" : item.getApSN();
        return otherSN.equals(apSN == null ? "" : apSN);
    }

    @Override
    public int hashCode() {
        String apSN = this.apSN == null ? "" : this.apSN;
        return apSN.hashCode();
    }

    public int getAlarm() {
        return alarm;
    }

    public String getApName() {
        return apName;
    }

    public String getApSN() {
        return apSN;
    }

    public long getAreaId() {
        return AreaId;
    }

    public String getCoord() {
        return coord;
    }

    public String getMAC() {
        return MAC;
    }

    public String getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setAreaId(long areaId) {
        AreaId = areaId;
    }

    public void setCoord(String coord) {
        this.coord = coord;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
