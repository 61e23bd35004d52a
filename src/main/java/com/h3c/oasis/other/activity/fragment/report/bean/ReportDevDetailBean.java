/*
 * Plain data holder describing one device: MAC, model, name, serial number, type, IP, a numeric id
 * and two account and password pairs. Every field is read and written only through matching
 * getters and setters. Strings start as null, id as 0 and isAdd as false.
 */
package com.h3c.oasis.other.activity.fragment.report.bean;

public class ReportDevDetailBean {
    /**
     * Exposed through isAdd() and setAdd(boolean), following the bean naming rule for a boolean
     * property called "add".
     */
    private boolean isAdd;
    private String devMac;
    private String devModel;
    private String devName;
    private String devSN;
    private String devType;
    private long id;
    /**
     * The account and password fields are plain strings, stored and returned exactly as given with
     * no transformation.
     */
    private String telnetAccount;
    private String telnetPassword;
    private String webAccount;
    private String webPassword;
    private String devIP;

    public String getDevIP() {
        return devIP;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getDevType() {
        return devType;
    }

    public long getId() {
        return id;
    }

    public String getTelnetAccount() {
        return telnetAccount;
    }

    public String getTelnetPassword() {
        return telnetPassword;
    }

    public String getWebAccount() {
        return webAccount;
    }

    public String getWebPassword() {
        return webPassword;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setDevIP(String devIP) {
        this.devIP = devIP;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setId(long id) {
        this.id = id;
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
