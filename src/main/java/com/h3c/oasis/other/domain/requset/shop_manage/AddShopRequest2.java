/*
 * Request body that creates a project (shop) together with its devices: name, region,
 * scenario, industry, address and position, phone, description, the device list and whether
 * the devices open the network automatically.
 */
package com.h3c.oasis.other.domain.requset.shop_manage;

import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDeviceRequest;

import java.util.ArrayList;

public class AddShopRequest2 {

    private String shopName;
    private long regionId;
    private long scenarioId;
    private long industryId;
    private String address;
    private String province;
    private String city;
    private String district;
    private double latitude;
    private double longitude;
    private String phone;
    private String shopDesc;
    private boolean autonet;
    private ArrayList<XiaobeiOpeningDeviceRequest> devices;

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

    public boolean isAutonet() {
        return autonet;
    }

    public void setAutonet(boolean autonet) {
        this.autonet = autonet;
    }

    public ArrayList<XiaobeiOpeningDeviceRequest> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<XiaobeiOpeningDeviceRequest> devices) {
        this.devices = devices;
    }

}
