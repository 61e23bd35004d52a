/*
 * Holds one wireless acceptance test result as a plain serializable bean. It carries keys tying it
 * to a user, a backend history entry, a point, a region and a project, along with the measured
 * link and ping figures, client device details, availability flags and the criteria it was judged
 * against. Nothing here computes or checks a value: each setter stores its argument and the
 * matching getter returns it unchanged, so callers fill the record field by field and read it back
 * later. Almost every value is kept as a String, so units, number formats and flag spellings are
 * whatever the producer wrote.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

import java.io.Serializable;

/**
 * Java serialization covers every non-transient field, including acceptanceCriteria, so writing a
 * record whose criteria object is set succeeds only if AcceptanceCriteria is Serializable too. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field makes earlier serialized records unreadable.
 */
public class WireAcceptanceRecord implements Serializable {
    //验收记录属于哪个租户
    private long userId;
    //后台历史纪录id
    private String historyId;
    private String pointId;
    //区域id
    private String regionId;
    //项目id
    private String projectId;
    private String SSID;
    private String BSSID;
    /**
     * Signal strength is a String, so nothing here ensures it parses as a number. Callers
     * comparing it with a threshold must parse it themselves and handle null or malformed text.
     */
    private String RSSI;
    private String encryptionMode;//加密方式
    /* 协商速率 */
    private String negotiationRate;
    private String liveTest;
    private String gameTest;
    private String appTest;
    private String urlPing;
    private String urlPingLose;
    private String urlRes;
    private String des;
    private String dns;
    private String GWPing;
    private String GWPingLose;
    private String dnsPing;
    private String dnsPingLose;
    private String localIP;
    /**
     * TIME and testTime are two separate strings, and neither setter touches the other, so keeping
     * them consistent is up to the caller.
     */
    private String TIME;
    private String vendor;//厂商
    private String staVendor;//厂商
    private String staModelNum;
    private String staMAC;//客户端MAC
    private String GW;//网关
    private String network;
    private String testTime;
    /**
     * Speeds are stored as text with no unit attached, so the producer and every reader must agree
     * on the unit.
     */
    private String uploadSpeed;
    private String downSpeed;

    //准入标准id
    private String acceptanceCriteriaId;
    /*网络是否正常*/
    private String networkAvailable;
    /*网络IP段和地址是否正常*/
    private String dhcpAvailable;
    /*DNS是否正常*/
    private String dnsAvailable;
    private String netIP;
    /*准入标准*/
    private AcceptanceCriteria acceptanceCriteria;
    /**
     * These are plain ints that default to 0, so a record whose values were never set reads the
     * same as one set to zero.
     */
    private int coFIN;
    private int scoFIN;
    /**
     * The pass flag is stored, not derived. Nothing here compares the measurements with the
     * criteria, so it stays false until setTestPassed is called.
     */
    private boolean isTestPassed;

    /**
     * The criteria object and acceptanceCriteriaId are set independently, and nothing here keeps
     * them in step, so a record can name one criteria id while holding a different criteria
     * object, or none.
     */
    public AcceptanceCriteria getAcceptanceCriteria() {
        return acceptanceCriteria;
    }

    public String getAcceptanceCriteriaId() {
        return acceptanceCriteriaId;
    }

    public String getAppTest() {
        return appTest;
    }

    public String getBSSID() {
        return BSSID;
    }

    public int getCoFIN() {
        return coFIN;
    }

    public String getDes() {
        return des;
    }

    public String getDhcpAvailable() {
        return dhcpAvailable;
    }

    public String getDns() {
        return dns;
    }

    public String getDnsAvailable() {
        return dnsAvailable;
    }

    public String getDnsPing() {
        return dnsPing;
    }

    public String getDnsPingLose() {
        return dnsPingLose;
    }

    public String getDownSpeed() {
        return downSpeed;
    }

    public String getEncryptionMode() {
        return encryptionMode;
    }

    public String getGW() {
        return GW;
    }

    public String getGWPing() {
        return GWPing;
    }

    public String getGWPingLose() {
        return GWPingLose;
    }

    public String getGameTest() {
        return gameTest;
    }

    public String getHistoryId() {
        return historyId;
    }

    public String getLiveTest() {
        return liveTest;
    }

    public String getLocalIP() {
        return localIP;
    }

    public String getNegotiationRate() {
        return negotiationRate;
    }

    public String getNetIP() {
        return netIP;
    }

    public String getNetwork() {
        return network;
    }

    /**
     * The availability flags are Strings rather than booleans, so this class does not define which
     * text means available. A null value means the flag was never set.
     */
    public String getNetworkAvailable() {
        return networkAvailable;
    }

    public String getPointId() {
        return pointId;
    }

    /**
     * Project, region and criteria ids are Strings here, while WireAcceptanceRegion keeps its
     * projectId and acceptanceCriteriaId as long, so matching a record to a region needs a
     * conversion on one side.
     */
    public String getProjectId() {
        return projectId;
    }

    public String getRSSI() {
        return RSSI;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSSID() {
        return SSID;
    }

    public int getScoFIN() {
        return scoFIN;
    }

    public String getStaMAC() {
        return staMAC;
    }

    public String getStaModelNum() {
        return staModelNum;
    }

    public String getStaVendor() {
        return staVendor;
    }

    public String getTIME() {
        return TIME;
    }

    public String getTestTime() {
        return testTime;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public String getUrlPing() {
        return urlPing;
    }

    public String getUrlPingLose() {
        return urlPingLose;
    }

    public String getUrlRes() {
        return urlRes;
    }

    /**
     * The user id is a primitive long, so an unset record returns 0 rather than null, and the two
     * cases cannot be told apart.
     */
    public long getUserId() {
        return userId;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isTestPassed() {
        return isTestPassed;
    }

    public void setAcceptanceCriteria(AcceptanceCriteria acceptanceCriteria) {
        this.acceptanceCriteria = acceptanceCriteria;
    }

    public void setAcceptanceCriteriaId(String acceptanceCriteriaId) {
        this.acceptanceCriteriaId = acceptanceCriteriaId;
    }

    public void setAppTest(String appTest) {
        this.appTest = appTest;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setCoFIN(int coFIN) {
        this.coFIN = coFIN;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDhcpAvailable(String dhcpAvailable) {
        this.dhcpAvailable = dhcpAvailable;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setDnsAvailable(String dnsAvailable) {
        this.dnsAvailable = dnsAvailable;
    }

    public void setDnsPing(String dnsPing) {
        this.dnsPing = dnsPing;
    }

    public void setDnsPingLose(String dnsPingLose) {
        this.dnsPingLose = dnsPingLose;
    }

    public void setDownSpeed(String downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setEncryptionMode(String encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    public void setGW(String GW) {
        this.GW = GW;
    }

    public void setGWPing(String GWPing) {
        this.GWPing = GWPing;
    }

    public void setGWPingLose(String GWPingLose) {
        this.GWPingLose = GWPingLose;
    }

    public void setGameTest(String gameTest) {
        this.gameTest = gameTest;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public void setLiveTest(String liveTest) {
        this.liveTest = liveTest;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public void setNegotiationRate(String negotiationRate) {
        this.negotiationRate = negotiationRate;
    }

    public void setNetIP(String netIP) {
        this.netIP = netIP;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setNetworkAvailable(String networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRSSI(String RSSI) {
        this.RSSI = RSSI;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setScoFIN(int scoFIN) {
        this.scoFIN = scoFIN;
    }

    public void setStaMAC(String staMAC) {
        this.staMAC = staMAC;
    }

    public void setStaModelNum(String staModelNum) {
        this.staModelNum = staModelNum;
    }

    public void setStaVendor(String staVendor) {
        this.staVendor = staVendor;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    /**
     * The property name is testPassed while the field is isTestPassed, so tools that map by
     * accessor names see testPassed, while tools that read fields directly see isTestPassed.
     */
    public void setTestPassed(boolean testPassed) {
        isTestPassed = testPassed;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public void setUrlPing(String urlPing) {
        this.urlPing = urlPing;
    }

    public void setUrlPingLose(String urlPingLose) {
        this.urlPingLose = urlPingLose;
    }

    public void setUrlRes(String urlRes) {
        this.urlRes = urlRes;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
