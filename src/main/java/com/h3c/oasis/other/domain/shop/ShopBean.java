/*
 * Describes one shop in full: its address parts and coordinates, creator, contact phone, logo and
 * description, scenario details, industry id, device counts, health data and display columns.
 * These sit on top of the id, name, type and region fields inherited from ShopInfoBean. Besides
 * plain accessors, three members carry logic: equals compares the id field,
 * getShopTypeByIndustryId maps industryId to an icon resource, and isEmptyShop decides from the
 * deviceCount text whether the shop has devices. All three read fields that setters change freely,
 * so setting id, industryId or deviceCount changes their answers.
 */
package com.h3c.oasis.other.domain.shop;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.ColumnBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;

import java.util.List;

/**
 * As a subclass of ShopInfoBean, a ShopBean carries the inherited shopId, regionId, customType and
 * shopName as well as its own id.
 */
public class ShopBean extends ShopInfoBean {

    private String addrDetail;
    private String addrShow;
    private String address;
    /**
     * The setter stores the caller's array itself, so later edits to that array are visible
     * through getDeviceGroups.
     */
    private String[] deviceGroups;
    private String city;
    /**
     * A string rather than a number. isEmptyShop reads this text and treats null, empty, "-" and
     * "0" as no devices.
     */
    private String deviceCount;
    private String district;
    private String firstTime;//微视的首次联通时间
    private String createdName;
    private String createdTime;
    private String province;
    private String shopUrl;
    private String shopAddr;
    private String phone;
    private String shopLogo;//商铺封面
    private String shopDesc;//商铺
    private String regionName;
    private String scenarioUrl;
    private String scenarioName;
    private String scenarioType;
    private String sn;
    private ShopHealthBean shopHealthBean;
    private ShopInfoPagerBean shopInfoPagerBean;
    private DeviceCountBean deviceCountBean;//设备数量（IAP、AC、SWITCH、IRFCOUNT、BYODTKEVEL）
    private DeviceTyepCountBean deviceTyepCountBean;//设备类型的数量（wLAN型、路由交换)
    /**
     * Latitude and longitude are doubles that read 0.0 until set, so an unset position looks like
     * the point 0,0.
     */
    private double latitude;//纬度
    private double longitude;//经度
    private long createdId;
    /**
     * Separate from the inherited shopId; equals in this class compares this id as well as shopId.
     */
    private long id;
    /**
     * Drives getShopTypeByIndustryId. It reads 0 when unset, which falls through to the common
     * icon.
     */
    private long industryId;//行业ID
    private long devSNShopId;
    private long requestTime;//数据请求时间
    private long scenarioId;
    /**
     * Stored by reference like deviceGroups, and null until setColumns runs.
     */
    private List<ColumnBean> columns;
    private int healthManageProblemCount;
    private boolean irfFlag;
    private int version;

    /**
     * Extends the shopId-based equality of ShopInfoBean: two ShopBean objects are equal when
     * their shopId and id fields both match. Any other object is left to ShopInfoBean's check.
     * Example: ids 7 and 7 with shopIds 1 and 2 give false.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ShopBean)) {
            return super.equals(other);
        }

        return super.equals(other) && getId() == ((ShopBean) other).getId();
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public String getAddrShow() {
        return addrShow;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public List<ColumnBean> getColumns() {
        return columns;
    }

    public String getCreatedName() {
        return createdName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public long getCreatedId() {
        return createdId;
    }

    public long getDevSNShopId() {
        return devSNShopId;
    }

    public String getDeviceCount() {
        return deviceCount;
    }

    public DeviceCountBean getDeviceCountBean() {
        return deviceCountBean;
    }

    public String[] getDeviceGroups() {
        return deviceGroups;
    }

    public DeviceTyepCountBean getDeviceTyepCountBean() {
        return deviceTyepCountBean;
    }

    public String getDistrict() {
        return district;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public int getHealthManageProblemCount() {
        return healthManageProblemCount;
    }

    public long getId() {
        return id;
    }

    public long getIndustryId() {
        return industryId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getRegionName() {
        return regionName;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getScenarioId() {
        return scenarioId;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public String getScenarioType() {
        return scenarioType;
    }

    public String getScenarioUrl() {
        return scenarioUrl;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public ShopHealthBean getShopHealthBean() {
        return shopHealthBean;
    }

    public ShopInfoPagerBean getShopInfoPagerBean() {
        return shopInfoPagerBean;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    /**
     * Picks an icon resource from industryId by testing fixed ids in order: 25, 7, 28, the group
     * 43, 31, 16, 13 and 34, then 19, each branch with its own icon. Any other value, including an
     * unset 0, returns the common icon. For example, industryId 16 matches the group branch and
     * returns shop_industry_type_work.
     */
    public int getShopTypeByIndustryId() {
        if (industryId == 25) {
            return R.mipmap.shop_industry_type_hotel;
        } else if (industryId == 7) {
            return R.mipmap.shop_industry_type_restaurant;
        } else if (industryId == 28) {
            return R.mipmap.shop_industry_type_education;
        } else if (industryId == 43 || industryId == 31 || industryId == 16 || industryId == 13 || industryId == 34) {
            return R.mipmap.shop_industry_type_work;
        } else if (industryId == 19) {
            return R.mipmap.shop_industry_type_travel;
        } else {
            return R.mipmap.shop_industry_type_common;
        }
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getSn() {
        return sn;
    }

    public int getVersion() {
        return version;
    }

    /**
     * True when deviceCount is null, empty, "-" or exactly "0". The test is on the text, so "00",
     * " 0" and "3" all give false. The null check comes first, so length() is never called on
     * null.
     */
    public boolean isEmptyShop() {
        return deviceCount == null || deviceCount.length() == 0 || "-".equals(deviceCount) || "0".equals(deviceCount);
    }

    public boolean isIrfFlag() {
        return irfFlag;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public void setAddrShow(String addrShow) {
        this.addrShow = addrShow;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setColumns(List<ColumnBean> columns) {
        this.columns = columns;
    }

    public void setCreatedId(long createdId) {
        this.createdId = createdId;
    }

    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDevSNShopId(long devSNShopId) {
        this.devSNShopId = devSNShopId;
    }

    /**
     * Changing the count text here changes what isEmptyShop reports.
     */
    public void setDeviceCount(String deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setDeviceCountBean(DeviceCountBean deviceCountBean) {
        this.deviceCountBean = deviceCountBean;
    }

    public void setDeviceGroups(String[] deviceGroups) {
        this.deviceGroups = deviceGroups;
    }

    public void setDeviceTyepCountBean(DeviceTyepCountBean deviceTyepCountBean) {
        this.deviceTyepCountBean = deviceTyepCountBean;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setHealthManageProblemCount(int healthManageProblemCount) {
        this.healthManageProblemCount = healthManageProblemCount;
    }

    /**
     * Changing id changes which other ShopBean objects equals matches.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Changing this changes the icon getShopTypeByIndustryId returns.
     */
    public void setIndustryId(long industryId) {
        this.industryId = industryId;
    }

    public void setIrfFlag(boolean irfFlag) {
        this.irfFlag = irfFlag;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setScenarioId(long scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setScenarioName(String scenarioName) {
        this.scenarioName = scenarioName;
    }

    public void setScenarioType(String scenarioType) {
        this.scenarioType = scenarioType;
    }

    public void setScenarioUrl(String scenarioUrl) {
        this.scenarioUrl = scenarioUrl;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public void setShopHealthBean(ShopHealthBean shopHealthBean) {
        this.shopHealthBean = shopHealthBean;
    }

    public void setShopInfoPagerBean(ShopInfoPagerBean shopInfoPagerBean) {
        this.shopInfoPagerBean = shopInfoPagerBean;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
