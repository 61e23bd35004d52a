/*
 * Carries one access point's detail record as flat private fields, each with one getter and
 * setter, and no logic or validation. Instances fill ApListInfoDetailBeanData.apList. Until set,
 * numeric fields read 0 and reference fields read null, so readers must allow for missing strings.
 * Without a declared constructor, the class gets the implicit no-argument one: it is created empty
 * and filled only through setters.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

public class ApInfoDetailBean {

    /**
     * acName, acSN and apSN are plain strings used as device identifiers; nothing here checks
     * their format or uniqueness.
     */
    private String acName;
    private String acSN;
    /**
     * apAuthState, apType, hasGps and status are raw int codes. The class defines no constants for
     * them, and 0 is both the unset value and a possible real code.
     */
    private int apAuthState;
    private String apGroupName;
    private String apModel;
    /**
     * apModuleNum and radioNum are counts that read 0 when unset, which can't be told apart from a
     * real zero.
     */
    private int apModuleNum;
    private String apName;
    private String apSN;
    private int apType;
    private String bootVersion;
    /**
     * coord, latitude, longitude, eastOrWest and northOrSouth are all strings. Any numeric use
     * needs parsing by the caller, and an unset one is null rather than 0.
     */
    private String coord;
    /**
     * cpuRatio and memoryRatio are strings here, while SingleApInfoBeanData keeps the same names
     * as floats, so values moving between the two need conversion.
     */
    private String cpuRatio;
    private String customType;
    private String eastOrWest;
    private String gpsObtainTime;
    private int hasGps;
    private String ipv4Addr;
    private String ipv6Addr;
    private String latitude;
    private String longitude;
    private String macAddr;
    private String memoryRatio;
    private String northOrSouth;
    /**
     * onlineTime, gpsObtainTime and updateTime are unparsed strings. Unlike
     * SingleApInfoBeanData.getOnlineTime, the getters here return null when unset.
     */
    private String onlineTime;
    private String pointId;
    private String pointName;
    private int radioNum;
    /**
     * Rates are float and traffic totals are double. SingleApInfoBeanData holds rates as double,
     * so copying one from there into this bean narrows it to float precision.
     */
    private float receiveRate;
    private double receiveTraffic;
    /**
     * shopId/shopName and pointId/pointName pair an identifier with a display name. Each field is
     * set on its own, so nothing keeps a pair consistent.
     */
    private String shopId;
    private String shopName;
    private String softVersion;
    private int status;
    private float transmitRate;
    private double transmitTraffic;
    private String updateTime;
    private String _id;

    /**
     * Getters hand back the stored value directly. The reference fields are Strings, which are
     * immutable, so callers can't change this bean through them.
     */
    public String getAcName() {
        return acName;
    }

    public String getAcSN() {
        return acSN;
    }

    public int getApAuthState() {
        return apAuthState;
    }

    public String getApGroupName() {
        return apGroupName;
    }

    public String getApModel() {
        return apModel;
    }

    public int getApModuleNum() {
        return apModuleNum;
    }

    public String getApName() {
        return apName;
    }

    public String getApSN() {
        return apSN;
    }

    public int getApType() {
        return apType;
    }

    public String getBootVersion() {
        return bootVersion;
    }

    public String getCoord() {
        return coord;
    }

    public String getCpuRatio() {
        return cpuRatio;
    }

    public String getCustomType() {
        return customType;
    }

    public String getEastOrWest() {
        return eastOrWest;
    }

    public String getGpsObtainTime() {
        return gpsObtainTime;
    }

    public int getHasGps() {
        return hasGps;
    }

    public String getIpv4Addr() {
        return ipv4Addr;
    }

    public String getIpv6Addr() {
        return ipv6Addr;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getMemoryRatio() {
        return memoryRatio;
    }

    public String getNorthOrSouth() {
        return northOrSouth;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public int getRadioNum() {
        return radioNum;
    }

    public float getReceiveRate() {
        return receiveRate;
    }

    public double getReceiveTraffic() {
        return receiveTraffic;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public int getStatus() {
        return status;
    }

    public float getTransmitRate() {
        return transmitRate;
    }

    public double getTransmitTraffic() {
        return transmitTraffic;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns null until set_id is called; no other member reads or derives _id.
     */
    public String get_id() {
        return _id;
    }

    /**
     * Setters accept any value, including null or empty strings, and overwrite without checks.
     * Nothing is notified of the change.
     */
    public void setAcName(String acName) {
        this.acName = acName;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setApAuthState(int apAuthState) {
        this.apAuthState = apAuthState;
    }

    public void setApGroupName(String apGroupName) {
        this.apGroupName = apGroupName;
    }

    public void setApModel(String apModel) {
        this.apModel = apModel;
    }

    public void setApModuleNum(int apModuleNum) {
        this.apModuleNum = apModuleNum;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setApType(int apType) {
        this.apType = apType;
    }

    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }

    public void setCoord(String coord) {
        this.coord = coord;
    }

    public void setCpuRatio(String cpuRatio) {
        this.cpuRatio = cpuRatio;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setEastOrWest(String eastOrWest) {
        this.eastOrWest = eastOrWest;
    }

    public void setGpsObtainTime(String gpsObtainTime) {
        this.gpsObtainTime = gpsObtainTime;
    }

    public void setHasGps(int hasGps) {
        this.hasGps = hasGps;
    }

    public void setIpv4Addr(String ipv4Addr) {
        this.ipv4Addr = ipv4Addr;
    }

    public void setIpv6Addr(String ipv6Addr) {
        this.ipv6Addr = ipv6Addr;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setMemoryRatio(String memoryRatio) {
        this.memoryRatio = memoryRatio;
    }

    public void setNorthOrSouth(String northOrSouth) {
        this.northOrSouth = northOrSouth;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setRadioNum(int radioNum) {
        this.radioNum = radioNum;
    }

    public void setReceiveRate(float receiveRate) {
        this.receiveRate = receiveRate;
    }

    public void setReceiveTraffic(double receiveTraffic) {
        this.receiveTraffic = receiveTraffic;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransmitRate(float transmitRate) {
        this.transmitRate = transmitRate;
    }

    public void setTransmitTraffic(double transmitTraffic) {
        this.transmitTraffic = transmitTraffic;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
