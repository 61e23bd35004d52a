/*
 * Builds a request to create one shop with address plans derived from a CloudNetDefaultBusIpBean.
 * The constructor turns the bean's management and default business addresses into two short
 * prefixes. It then builds one ShopObject whose five business ranges are carved from the
 * management address and places it in shopList. Location fields and flags start at set defaults,
 * and every derived field is computed once, so later setter calls change only the field they name.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetDefaultBusIpBean;

import java.util.ArrayList;
import java.util.List;

public class AddCloudNetShopBean {

    /**
     * preName serves both as this field and as the shopName of the single ShopObject the
     * constructor creates; setPreName later does not rename that shop.
     */
    private String preName;
    /**
     * Starts at 1, equal to the size of shopList after construction; setNumber does not change the
     * list.
     */
    private int number = 1;
    private long scenarioId;//	场景（商圈id）
    private long regionId;//	区域id
    private String regionName;//	区域名称
    private long industryId;//	行业id
    private int shopAC;
    private int type = 1;//	店铺类型
    /**
     * isSsid is public and also has accessors, so the field and getIsSsid/setIsSsid read and write
     * the same value.
     */
    public int isSsid = 1;//	是否下发 SSID
    private String ssid;//	SSID名称
    private int isSsidPwd;//	是否下发ssid密码
    private String ssidPwd;//	ssid密码
    private int userDefined = 1;//	默认规划
    /**
     * These three defaults are read from string resources through CommonConstants when the bean is
     * built and stay fixed unless a setter replaces them.
     */
    private String city = CommonConstants.getString(R.string.oasis_en_shop_default_city);//	所属城市
    private String province = CommonConstants.getString(R.string.oasis_en_shop_default_province);//	所属省份
    private String address = CommonConstants.getString(R.string.oasis_en_shop_default_address);//	所属地址
    private double longitude = 120.198066;//	地图的经度
    private double latitude = 30.18537;//	地图的纬度

    private String localAddress;
    private int localMask;
    private String defaultAddr;
    private int defaultMask;
    private List<ShopObject> shopList;

    /**
     * The bean and both of its addresses must be non-null. Each address needs at least two
     * dot-separated parts, or a NullPointerException or ArrayIndexOutOfBoundsException escapes.
     * The ShopObject also needs a numeric third part of the management address. All of these
     * failures are unchecked, as the throws clause names.
     */
    public AddCloudNetShopBean(String preName, CloudNetDefaultBusIpBean bean) throws RuntimeException {
        this.preName = preName;

        final String manageAddress = bean.getManageAddress();
        final String[] split1 = manageAddress.split("\\.");
        localAddress = (split1[0] + ".") + (split1[1] + ".0.0");
        localMask = 12;
        final String defaultBusAddress = bean.getDefaultBusAddress();
        final String[] split = defaultBusAddress.split("\\.");
        defaultAddr = split[0] + "." + (split[1] + ".0.0");
        defaultMask = 13;
        // shopList is created fresh here and holds exactly this one ShopObject after construction.
        // More shops must be added to the list or passed in through setShopList.
        shopList = new ArrayList<>();
        final ShopObject shop = new ShopObject(preName, bean);
        shopList.add(shop);
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDefaultAddr() {
        return defaultAddr;
    }

    public int getDefaultMask() {
        return defaultMask;
    }

    public long getIndustryId() {
        return industryId;
    }

    public int getIsSsid() {
        return isSsid;
    }

    public int getIsSsidPwd() {
        return isSsidPwd;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public int getLocalMask() {
        return localMask;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getNumber() {
        return number;
    }

    public String getPreName() {
        return preName;
    }

    public String getProvince() {
        return province;
    }

    public long getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public long getScenarioId() {
        return scenarioId;
    }

    public int getShopAC() {
        return shopAC;
    }

    /**
     * Returns the list itself, so adding to it grows the request's shops without any change to
     * number.
     */
    public List<ShopObject> getShopList() {
        return shopList;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsidPwd() {
        return ssidPwd;
    }

    public int getType() {
        return type;
    }

    public int getUserDefined() {
        return userDefined;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Replaces the derived default prefix on its own; nothing re-derives it from defaultMask, the
     * bean or the shop's default business address.
     */
    public void setDefaultAddr(String defaultAddr) {
        this.defaultAddr = defaultAddr;
    }

    public void setDefaultMask(int defaultMask) {
        this.defaultMask = defaultMask;
    }

    public void setIndustryId(long industryId) {
        this.industryId = industryId;
    }

    public void setIsSsid(int isSsid) {
        this.isSsid = isSsid;
    }

    public void setIsSsidPwd(int isSsidPwd) {
        this.isSsidPwd = isSsidPwd;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public void setLocalMask(int localMask) {
        this.localMask = localMask;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setScenarioId(long scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setShopAC(int shopAC) {
        this.shopAC = shopAC;
    }

    public void setShopList(List<ShopObject> shopList) {
        this.shopList = shopList;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidPwd(String ssidPwd) {
        this.ssidPwd = ssidPwd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserDefined(int userDefined) {
        this.userDefined = userDefined;
    }

    /**
     * Non-static inner class holding one shop's name, its management and default business
     * addresses with their prefix lengths, and five business ranges. Each range has a start, an
     * end and a gateway. Creating one needs an enclosing AddCloudNetShopBean, which the outer
     * constructor supplies for the single shop.
     */
    public class ShopObject {
        private String shopName;
        private String manageAddress;
        private int manageMask;//	255.255.252.0 (/22)
        private String defaultBusAddress;
        private String defaultBusGatewayIP;
        private int defaultBusMask;
        private String bus1StartAddr;
        private String bus1EndAddr;
        private String bus1Gateway;
        private String bus2StartAddr;
        private String bus2EndAddr;
        private String bus2Gateway;
        private String bus3StartAddr;
        private String bus3EndAddr;
        private String bus3Gateway;
        private String bus4StartAddr;
        private String bus4EndAddr;
        private String bus4Gateway;
        private String bus5StartAddr;
        private String bus5EndAddr;
        private String bus5Gateway;

        /**
         * Copies the three addresses from the bean as given and fixes the management prefix at 22
         * and the default business prefix at 23. It then splits the management address on dots. A
         * null address throws NullPointerException, fewer than three parts throws
         * ArrayIndexOutOfBoundsException, and a non-numeric third part throws
         * NumberFormatException.
         */
        public ShopObject(String shopName, CloudNetDefaultBusIpBean bean) throws RuntimeException {
            this.shopName = shopName;
            this.manageAddress = bean.getManageAddress();
            this.manageMask = 22;
            this.defaultBusAddress = bean.getDefaultBusAddress();
            this.defaultBusGatewayIP = bean.getDefaultBusGatewayIP();
            this.defaultBusMask = 23;
            final String[] split = this.manageAddress.split("\\.");
            // num starts at the third part and grows by one per pair of ranges, so the five ranges
            // span num, num+1 and num+2. The fourth part of the management address is never used.
            int num = Integer.parseInt(split[2]);


            this.bus1StartAddr = split[0] + "." + split[1] + "." + num + ".1";
            this.bus1EndAddr = split[0] + "." + split[1] + "." + num + ".126";
            this.bus1Gateway = split[0] + "." + split[1] + "." + num + ".1";
            this.bus2StartAddr = split[0] + "." + split[1] + "." + num + ".129";
            this.bus2EndAddr = split[0] + "." + split[1] + "." + num + ".254";
            this.bus2Gateway = split[0] + "." + split[1] + "." + num + ".129";
            num = num + 1;
            this.bus3StartAddr = split[0] + "." + split[1] + "." + num + ".1";
            this.bus3EndAddr = split[0] + "." + split[1] + "." + num + ".126";
            this.bus3Gateway = split[0] + "." + split[1] + "." + num + ".1";
            this.bus4StartAddr = split[0] + "." + split[1] + "." + num + ".129";
            this.bus4EndAddr = split[0] + "." + split[1] + "." + num + ".254";
            this.bus4Gateway = split[0] + "." + split[1] + "." + num + ".129";
            num = num + 1;
            this.bus5StartAddr = split[0] + "." + split[1] + "." + num + ".1";
            this.bus5EndAddr = split[0] + "." + split[1] + "." + num + ".126";
            this.bus5Gateway = split[0] + "." + split[1] + "." + num + ".1";

        }

        public String getBus1EndAddr() {
            return bus1EndAddr;
        }

        public String getBus1Gateway() {
            return bus1Gateway;
        }

        public String getBus1StartAddr() {
            return bus1StartAddr;
        }

        public String getBus2EndAddr() {
            return bus2EndAddr;
        }

        public String getBus2Gateway() {
            return bus2Gateway;
        }

        public String getBus2StartAddr() {
            return bus2StartAddr;
        }

        public String getBus3EndAddr() {
            return bus3EndAddr;
        }

        public String getBus3Gateway() {
            return bus3Gateway;
        }

        public String getBus3StartAddr() {
            return bus3StartAddr;
        }

        public String getBus4EndAddr() {
            return bus4EndAddr;
        }

        public String getBus4Gateway() {
            return bus4Gateway;
        }

        public String getBus4StartAddr() {
            return bus4StartAddr;
        }

        public String getBus5EndAddr() {
            return bus5EndAddr;
        }

        public String getBus5Gateway() {
            return bus5Gateway;
        }

        public String getBus5StartAddr() {
            return bus5StartAddr;
        }

        public String getDefaultBusAddress() {
            return defaultBusAddress;
        }

        public String getDefaultBusGatewayIP() {
            return defaultBusGatewayIP;
        }

        public int getDefaultBusMask() {
            return defaultBusMask;
        }

        public String getManageAddress() {
            return manageAddress;
        }

        public int getManageMask() {
            return manageMask;
        }

        public String getShopName() {
            return shopName;
        }

        /**
         * The bus setters overwrite only one field each; a range's start, end and gateway are not
         * kept in step with each other or with manageAddress.
         */
        public void setBus1EndAddr(String bus1EndAddr) {
            this.bus1EndAddr = bus1EndAddr;
        }

        public void setBus1Gateway(String bus1Gateway) {
            this.bus1Gateway = bus1Gateway;
        }

        public void setBus1StartAddr(String bus1StartAddr) {
            this.bus1StartAddr = bus1StartAddr;
        }

        public void setBus2EndAddr(String bus2EndAddr) {
            this.bus2EndAddr = bus2EndAddr;
        }

        public void setBus2Gateway(String bus2Gateway) {
            this.bus2Gateway = bus2Gateway;
        }

        public void setBus2StartAddr(String bus2StartAddr) {
            this.bus2StartAddr = bus2StartAddr;
        }

        public void setBus3EndAddr(String bus3EndAddr) {
            this.bus3EndAddr = bus3EndAddr;
        }

        public void setBus3Gateway(String bus3Gateway) {
            this.bus3Gateway = bus3Gateway;
        }

        public void setBus3StartAddr(String bus3StartAddr) {
            this.bus3StartAddr = bus3StartAddr;
        }

        public void setBus4EndAddr(String bus4EndAddr) {
            this.bus4EndAddr = bus4EndAddr;
        }

        public void setBus4Gateway(String bus4Gateway) {
            this.bus4Gateway = bus4Gateway;
        }

        public void setBus4StartAddr(String bus4StartAddr) {
            this.bus4StartAddr = bus4StartAddr;
        }

        public void setBus5EndAddr(String bus5EndAddr) {
            this.bus5EndAddr = bus5EndAddr;
        }

        public void setBus5Gateway(String bus5Gateway) {
            this.bus5Gateway = bus5Gateway;
        }

        public void setBus5StartAddr(String bus5StartAddr) {
            this.bus5StartAddr = bus5StartAddr;
        }

        public void setDefaultBusAddress(String defaultBusAddress) {
            this.defaultBusAddress = defaultBusAddress;
        }

        public void setDefaultBusGatewayIP(String defaultBusGatewayIP) {
            this.defaultBusGatewayIP = defaultBusGatewayIP;
        }

        public void setDefaultBusMask(int defaultBusMask) {
            this.defaultBusMask = defaultBusMask;
        }

        /**
         * Changing the management address after construction does not recompute the five bus
         * ranges, which still reflect the address the constructor saw.
         */
        public void setManageAddress(String manageAddress) {
            this.manageAddress = manageAddress;
        }

        /**
         * The prefix lengths are stored numbers only; setting one changes no address in this
         * object.
         */
        public void setManageMask(int manageMask) {
            this.manageMask = manageMask;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
