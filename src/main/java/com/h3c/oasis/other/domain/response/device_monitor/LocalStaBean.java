/*
 * Holds one record of nine text values and an int length, each with a plain getter and setter and
 * no checks, so every value comes back exactly as it was set and unset strings stay null. It
 * implements Serializable, so a whole record can be passed where Java serialization is used.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import java.io.Serializable;

public class LocalStaBean implements Serializable {
    private String ApName;
    /**
     * Primitive, so an object whose length was never set reports 0 rather than null.
     */
    private int length;
    private String MacAddress;
    /**
     * Kept as a String, so no numeric range is enforced here; code that parses it must handle null
     * or non-numeric text itself.
     */
    private String RSSI;
    private String RadioId;
    private String RxRate;
    private String Ssid;
    private String TxRate;
    private String UpTime;
    private String UserName;

    public String getApName() {
        return ApName;
    }

    public int getLength() {
        return length;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public String getRSSI() {
        return RSSI;
    }

    public String getRadioId() {
        return RadioId;
    }

    public String getRxRate() {
        return RxRate;
    }

    public String getSsid() {
        return Ssid;
    }

    public String getTxRate() {
        return TxRate;
    }

    public String getUpTime() {
        return UpTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setApName(String apName) {
        this.ApName = apName;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMacAddress(String macAddress) {
        this.MacAddress = macAddress;
    }

    public void setRSSI(String RSSI) {
        this.RSSI = RSSI;
    }

    public void setRadioId(String radioId) {
        this.RadioId = radioId;
    }

    public void setRxRate(String rxRate) {
        this.RxRate = rxRate;
    }

    public void setSsid(String ssid) {
        this.Ssid = ssid;
    }

    public void setTxRate(String txRate) {
        this.TxRate = txRate;
    }

    public void setUpTime(String upTime) {
        this.UpTime = upTime;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }
}
