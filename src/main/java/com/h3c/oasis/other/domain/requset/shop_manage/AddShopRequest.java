/*
 * Body of an add-shop request, serialized with Gson: name, branch (region), scenario and industry,
 * the address parts and coordinates, contact phone, description and the custom column values.
 * The coordinates stand before other fields so that the model can trim a whole-number ".0".
 */
package com.h3c.oasis.other.domain.requset.shop_manage;

import com.h3c.oasis.other.domain.ColumnBean;

import java.util.List;

/**
 * Holds the shared shop fields. ModifyShopRequest adds the shop id, and AddShopWithDevicesRequest
 * adds the device list and autonet flag, so a field added or renamed here changes the bodies of
 * all three requests.
 */
public class AddShopRequest {

    private String shopName;
    /**
     * The region, scenario and industry ids are primitive longs, so a request built without
     * setting them carries 0 rather than having no value.
     */
    private long regionId;
    private long scenarioId;
    private long industryId;
    /**
     * The full address text is kept apart from province, city and district, and nothing here
     * checks that they agree.
     */
    private String address;
    private String province;
    private String city;
    private String district;
    /**
     * Latitude and longitude are doubles that start at 0.0, so a shop whose position was never set
     * reports 0.0, 0.0 and not an empty value.
     */
    private double latitude;
    private double longitude;
    private String phone;
    private String shopDesc;
    /**
     * Null until setColumns is called. The getter returns this same list, so a caller that adds to
     * it changes the request.
     */
    private List<ColumnBean> columns;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public long getScenarioId() {
        return scenarioId;
    }

    public void setScenarioId(long scenarioId) {
        this.scenarioId = scenarioId;
    }

    public long getIndustryId() {
        return industryId;
    }

    public void setIndustryId(long industryId) {
        this.industryId = industryId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public List<ColumnBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnBean> columns) {
        this.columns = columns;
    }
}
