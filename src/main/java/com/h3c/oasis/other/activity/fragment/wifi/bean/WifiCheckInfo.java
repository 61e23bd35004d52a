/*
 * Holds the results of one Wi-Fi check as a flat, serializable record. It has text fields for
 * measured values and findings, int fields for per-item scores, a progress value and one nested
 * channel bean. There is no logic: every getter returns exactly what the matching setter last
 * stored, with no validation, conversion or copying, so null and empty strings pass straight
 * through. Because it implements Serializable, the whole object graph, including the nested
 * WifiCheckRunChannelListBean, can be written with Java serialization. Any field type added later
 * must be serializable too.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and bytes written before the change then fail to
 * deserialize with InvalidClassException.
 */
public class WifiCheckInfo implements Serializable {

    //总分
    private String fraction;
    //名字
    private String ssid;
    //加密方式
    private String security;
    /**
     * The String fields from here down carry no format rules in this class: they stay null until
     * set and are stored exactly as given.
     */
    private String reason;
    private String netIp;
    private String localIp;
    private String gateWayConnect;
    private String webAssociation;
    private String gateWay;
    private String bssid;
    private String dnsloss;
    private String cipher;
    private String checkChannelState;
    private String dnsConnect;
    private String networkOperatorName;
    private String time;
    private String akm;
    private String dns;
    private String question;
    /**
     * Java serialization records fields by name. Renaming fequency changes the serialized form,
     * and renaming getFequency or setFequency breaks their callers.
     */
    private String fequency;
    private String brand;
    private String bandwidth;
    private String phoneAssociation;
    private String uploadSpeed;
    private String arp;
    private String gateWayloss;
    private String channel;
    private String downSpeed;
    private String averageSignal;
    private String solution;
    private String averageSignalState;
    private String description;

    /**
     * The score fields are primitive ints, so an unset score reads as 0 and cannot be told apart
     * from a real score of zero.
     */
    private int arpScore;

    private int baseScore;

    private int gateWayConnectScore;

    private int webAssociationScore;

    private int dnsConnectScore;

    private int averageSignalScore;

    private int speedTestScore;

    private int securityScore;

    private int channelScore;

    private int associationScore;

    /**
     * Stored separately from the scores and from fraction; nothing here ties them together, so
     * callers must keep them consistent themselves.
     */
    private int waveProgress;

    private String phone;

    private String url;

    /**
     * The only nested object. It is null until setWifiCheckRunChannelListBean is called, and
     * because it is itself Serializable it is written out with this record rather than dropped.
     */
    private WifiCheckRunChannelListBean wifiCheckRunChannelListBean;

    public String getAkm() {
        return akm;
    }

    public String getArp() {
        return arp;
    }

    public int getArpScore() {
        return arpScore;
    }

    public int getAssociationScore() {
        return associationScore;
    }

    public String getAverageSignal() {
        return averageSignal;
    }

    public int getAverageSignalScore() {
        return averageSignalScore;
    }

    public String getAverageSignalState() {
        return averageSignalState;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public int getBaseScore() {
        return baseScore;
    }

    public String getBrand() {
        return brand;
    }

    public String getBssid() {
        return bssid;
    }

    public String getChannel() {
        return channel;
    }

    public int getChannelScore() {
        return channelScore;
    }

    public String getCheckChannelState() {
        return checkChannelState;
    }

    public String getCipher() {
        return cipher;
    }

    public String getDescription() {
        return description;
    }

    public String getDns() {
        return dns;
    }

    public String getDnsConnect() {
        return dnsConnect;
    }

    public int getDnsConnectScore() {
        return dnsConnectScore;
    }

    public String getDnsloss() {
        return dnsloss;
    }

    public String getDownSpeed() {
        return downSpeed;
    }

    public String getFequency() {
        return fequency;
    }

    /**
     * Returns the stored String as is; no numeric parsing happens here.
     */
    public String getFraction() {
        return fraction;
    }

    public String getGateWay() {
        return gateWay;
    }

    public String getGateWayConnect() {
        return gateWayConnect;
    }

    public int getGateWayConnectScore() {
        return gateWayConnectScore;
    }

    public String getGateWayloss() {
        return gateWayloss;
    }

    public String getLocalIp() {
        return localIp;
    }

    public String getNetIp() {
        return netIp;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneAssociation() {
        return phoneAssociation;
    }

    public String getQuestion() {
        return question;
    }

    public String getReason() {
        return reason;
    }

    public String getSecurity() {
        return security;
    }

    public int getSecurityScore() {
        return securityScore;
    }

    public String getSolution() {
        return solution;
    }

    public int getSpeedTestScore() {
        return speedTestScore;
    }

    public String getSsid() {
        return ssid;
    }

    public String getTime() {
        return time;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public String getUrl() {
        return url;
    }

    public int getWaveProgress() {
        return waveProgress;
    }

    public String getWebAssociation() {
        return webAssociation;
    }

    public int getWebAssociationScore() {
        return webAssociationScore;
    }

    /**
     * Returns the same instance that was set, not a copy, so changes made through it are visible
     * from this record.
     */
    public WifiCheckRunChannelListBean getWifiCheckRunChannelListBean() {
        return wifiCheckRunChannelListBean;
    }

    public void setAkm(String akm) {
        this.akm = akm;
    }

    public void setArp(String arp) {
        this.arp = arp;
    }

    /**
     * Score setters do no clamping; negative or very large values are stored unchanged.
     */
    public void setArpScore(int arpScore) {
        this.arpScore = arpScore;
    }

    public void setAssociationScore(int associationScore) {
        this.associationScore = associationScore;
    }

    public void setAverageSignal(String averageSignal) {
        this.averageSignal = averageSignal;
    }

    public void setAverageSignalScore(int averageSignalScore) {
        this.averageSignalScore = averageSignalScore;
    }

    public void setAverageSignalState(String averageSignalState) {
        this.averageSignalState = averageSignalState;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setBaseScore(int baseScore) {
        this.baseScore = baseScore;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelScore(int channelScore) {
        this.channelScore = channelScore;
    }

    public void setCheckChannelState(String checkChannelState) {
        this.checkChannelState = checkChannelState;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setDnsConnect(String dnsConnect) {
        this.dnsConnect = dnsConnect;
    }

    public void setDnsConnectScore(int dnsConnectScore) {
        this.dnsConnectScore = dnsConnectScore;
    }

    public void setDnsloss(String dnsloss) {
        this.dnsloss = dnsloss;
    }

    public void setDownSpeed(String downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setFequency(String fequency) {
        this.fequency = fequency;
    }

    /**
     * Accepts any String, so a value that is not a number is stored and returned without
     * complaint.
     */
    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public void setGateWayConnect(String gateWayConnect) {
        this.gateWayConnect = gateWayConnect;
    }

    public void setGateWayConnectScore(int gateWayConnectScore) {
        this.gateWayConnectScore = gateWayConnectScore;
    }

    public void setGateWayloss(String gateWayloss) {
        this.gateWayloss = gateWayloss;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setNetIp(String netIp) {
        this.netIp = netIp;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneAssociation(String phoneAssociation) {
        this.phoneAssociation = phoneAssociation;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setSecurityScore(int securityScore) {
        this.securityScore = securityScore;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setSpeedTestScore(int speedTestScore) {
        this.speedTestScore = speedTestScore;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Accepts any int; no range such as 0 to 100 is enforced here.
     */
    public void setWaveProgress(int waveProgress) {
        this.waveProgress = waveProgress;
    }

    public void setWebAssociation(String webAssociation) {
        this.webAssociation = webAssociation;
    }

    public void setWebAssociationScore(int webAssociationScore) {
        this.webAssociationScore = webAssociationScore;
    }

    /**
     * Stores the reference as given; passing null clears it.
     */
    public void setWifiCheckRunChannelListBean(WifiCheckRunChannelListBean wifiCheckRunChannelListBean) {
        this.wifiCheckRunChannelListBean = wifiCheckRunChannelListBean;
    }
}
