/*
 * Plain data holder for one wireless network's settings, with a getter and setter for each field
 * and no validation. Address, count and time values are mostly Strings, while mode, type, status,
 * VLAN and mask are ints, so callers parse or compare them themselves. devList links the network
 * to NetworkDev entries, each carrying a device serial number and its ports.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

/**
 * 无线网络列表类
 *
 */
public class Network {

    /**
     * _id and networkID are two separate String fields, and neither is derived from the other.
     */
    private String _id;
    /**
     * shopId is a String here, while DiscoverDeviceBean holds a shop id as a long, so values must
     * be converted when passed between them.
     */
    private String shopId;
    /**
     * akmMode and securityType are raw ints, and this class defines no mapping from value to
     * meaning.
     */
    private int akmMode;
    private String password;
    private String serviceTemplateName;
    /**
     * IPCount is a String, not a number, so the caller must parse it before counting or doing
     * arithmetic with it.
     */
    private String IPCount;
    private boolean enable;
    private int securityType;
    private String expired;
    private int VLAN;
    /**
     * mask is an int while startIP and gatewayAddress are Strings, and nothing here checks that
     * they describe a consistent subnet.
     */
    private int mask;
    private String createTime;
    /**
     * configValid is a String and configStatus an int. They are set separately, and this class
     * never keeps them in step.
     */
    private String configValid;
    private int configStatus;
    private boolean rateLimit;
    private boolean dhcp;
    private boolean userIsolate;
    private String updateTime;
    private String name;
    private String SSID;
    private int forwardingLocation;
    private String networkID;
    private String startIP;
    private String gatewayAddress;
    /**
     * The boolean isNew gets the accessors isNew() and setNew(boolean), so a bean-style property
     * reader sees a property named new, not isNew.
     */
    private boolean isNew;
    /**
     * devList is null until setDevList runs and is kept by reference.
     */
    private List<NetworkDev> devList;

    public int getAkmMode() {
        return akmMode;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public String getConfigValid() {
        return configValid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<NetworkDev> getDevList() {
        return devList;
    }

    public String getExpired() {
        return expired;
    }

    public int getForwardingLocation() {
        return forwardingLocation;
    }

    public String getGatewayAddress() {
        return gatewayAddress;
    }

    public String getIPCount() {
        return IPCount;
    }

    public int getMask() {
        return mask;
    }

    public String getName() {
        return name;
    }

    public String getNetworkID() {
        return networkID;
    }

    public String getPassword() {
        return password;
    }

    public String getSSID() {
        return SSID;
    }

    public int getSecurityType() {
        return securityType;
    }

    public String getServiceTemplateName() {
        return serviceTemplateName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getStartIP() {
        return startIP;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getVLAN() {
        return VLAN;
    }

    public String get_id() {
        return _id;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isRateLimit() {
        return rateLimit;
    }

    public boolean isUserIsolate() {
        return userIsolate;
    }

    public void setAkmMode(int akmMode) {
        this.akmMode = akmMode;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }

    public void setConfigValid(String configValid) {
        this.configValid = configValid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDevList(List<NetworkDev> devList) {
        this.devList = devList;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setForwardingLocation(int forwardingLocation) {
        this.forwardingLocation = forwardingLocation;
    }

    public void setGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    public void setIPCount(String IPCount) {
        this.IPCount = IPCount;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkID(String networkID) {
        this.networkID = networkID;
    }

    /**
     * The parameter aNew is written to the field isNew. The setter name drops the is prefix so
     * that it pairs with isNew().
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRateLimit(boolean rateLimit) {
        this.rateLimit = rateLimit;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    public void setServiceTemplateName(String serviceTemplateName) {
        this.serviceTemplateName = serviceTemplateName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStartIP(String startIP) {
        this.startIP = startIP;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserIsolate(boolean userIsolate) {
        this.userIsolate = userIsolate;
    }

    public void setVLAN(int VLAN) {
        this.VLAN = VLAN;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
