/*
 * Records the Wi-Fi state seen at one point of a roaming test: the current SSID, BSSID, channel
 * and frequency, two RSSI readings, the access point count and name, security capabilities, ping
 * loss figures, a roaming count and flag, and the Android NetworkInfo.State of the connection.
 * Each accessor reads or writes one field with no conversion. Radio figures are kept as strings,
 * counts as ints and times as longs. Numeric fields read 0 and isRoaming reads false until set.
 */
package com.h3c.oasis.other.domain.roaming;

import android.net.NetworkInfo;

public class RoamingResult {
    private int apCount;
    private String apName;
    private String capabilities;
    private String currBSSID;
    private String currChannel;
    private String currFrequency;
    private String currSSID;
    /**
     * disConnectTime, pingLoseTime and time are longs starting at 0, so a 0 cannot be told apart
     * from a value never recorded.
     */
    private long disConnectTime;
    /**
     * Both RSSI readings are strings, so any numeric comparison needs the caller to parse them
     * first.
     */
    private String rssi1;
    private String rssi2;
    private int losePing;
    private int pingState;
    private int roamingNumber;
    private long time;
    /**
     * 是否漫游
     */
    private boolean isRoaming;
    private long pingLoseTime;
    private String logo;

    /**
     * Public as well as wrapped by getDetailedState/setDetailedState; writes through either route
     * land in the same field, and it stays null until set.
     */
    public NetworkInfo.State detailedState;

    public int getApCount() {
        return apCount;
    }

    public String getApName() {
        return apName;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public String getCurrBSSID() {
        return currBSSID;
    }

    public String getCurrChannel() {
        return currChannel;
    }

    public String getCurrFrequency() {
        return currFrequency;
    }

    public String getCurrSSID() {
        return currSSID;
    }

    public NetworkInfo.State getDetailedState() {
        return detailedState;
    }

    public long getDisConnectTime() {
        return disConnectTime;
    }

    public String getLogo() {
        return logo;
    }

    public int getLosePing() {
        return losePing;
    }

    public long getPingLoseTime() {
        return pingLoseTime;
    }

    public int getPingState() {
        return pingState;
    }

    public int getRoamingNumber() {
        return roamingNumber;
    }

    public String getRssi1() {
        return rssi1;
    }

    public String getRssi2() {
        return rssi2;
    }

    public long getTime() {
        return time;
    }

    /**
     * The isRoaming field is exposed as isRoaming()/setRoaming(boolean), the usual bean naming for
     * a boolean property.
     */
    public boolean isRoaming() {
        return isRoaming;
    }

    public void setApCount(int apCount) {
        this.apCount = apCount;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setCurrBSSID(String currBSSID) {
        this.currBSSID = currBSSID;
    }

    public void setCurrChannel(String currChannel) {
        this.currChannel = currChannel;
    }

    public void setCurrFrequency(String currFrequency) {
        this.currFrequency = currFrequency;
    }

    public void setCurrSSID(String currSSID) {
        this.currSSID = currSSID;
    }

    public void setDetailedState(NetworkInfo.State detailedState) {
        this.detailedState = detailedState;
    }

    public void setDisConnectTime(long disConnectTime) {
        this.disConnectTime = disConnectTime;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLosePing(int losePing) {
        this.losePing = losePing;
    }

    public void setPingLoseTime(long pingLoseTime) {
        this.pingLoseTime = pingLoseTime;
    }

    public void setPingState(int pingState) {
        this.pingState = pingState;
    }

    public void setRoaming(boolean roaming) {
        isRoaming = roaming;
    }

    public void setRoamingNumber(int roamingNumber) {
        this.roamingNumber = roamingNumber;
    }

    public void setRssi1(String rssi1) {
        this.rssi1 = rssi1;
    }

    public void setRssi2(String rssi2) {
        this.rssi2 = rssi2;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
