/*
 * Describes one device with ten text fields covering identity, network addresses and web and
 * telnet account details. Setters store values as given, while every getter turns a null field
 * into an empty string, so readers never see null even for fields nobody set.
 */
package com.h3c.oasis.other.activity.fragment.report.request;

/**
 * 设备详情
 */

public class ReqAddReportDevDetail {

    /**
     * The four account and password fields are plain strings, held and returned exactly as given;
     * nothing here masks or changes them.
     */
    private String webPassword;
    private String telnetPassword;
    private String webAccount;
    private String telnetAccount;
    private String serialNumber;
    private String macAddress;
    private String ipAddress;
    private String deviceName;
    private String deviceCategory;
    private String deviceModel;

    public String getDeviceCategory() {
        // Returns "" rather than null, for example when setDeviceCategory was never called or was
        // called with null; every getter below follows the same rule.
        return deviceCategory == null ? "" : deviceCategory;
    }

    public String getDeviceModel() {
        return deviceModel == null ? "" : deviceModel;
    }

    public String getDeviceName() {
        return deviceName == null ? "" : deviceName;
    }

    public String getIpAddress() {
        return ipAddress == null ? "" : ipAddress;
    }

    public String getMacAddress() {
        return macAddress == null ? "" : macAddress;
    }

    public String getSerialNumber() {
        return serialNumber == null ? "" : serialNumber;
    }

    public String getTelnetAccount() {
        return telnetAccount == null ? "" : telnetAccount;
    }

    public String getTelnetPassword() {
        return telnetPassword == null ? "" : telnetPassword;
    }

    public String getWebAccount() {
        return webAccount == null ? "" : webAccount;
    }

    public String getWebPassword() {
        return webPassword == null ? "" : webPassword;
    }

    /**
     * Setters accept null and store it as is; only the getters substitute the empty string, so a
     * field set to null reads back as "".
     */
    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTelnetAccount(String telnetAccount) {
        this.telnetAccount = telnetAccount;
    }

    public void setTelnetPassword(String telnetPassword) {
        this.telnetPassword = telnetPassword;
    }

    public void setWebAccount(String webAccount) {
        this.webAccount = webAccount;
    }

    public void setWebPassword(String webPassword) {
        this.webPassword = webPassword;
    }
}
