/*
 * Carries dynamic DNS settings for one device in a shop: a DDNSStat int, a host name, a list of
 * IPv4 addresses, a user name and password, and an int named URL. Unlike most request beans here,
 * several fields have defaults: DDNSStat 0, URL 1, and empty strings for FQDN, Password and
 * Username. Their getters therefore never return null on a fresh object. IPv4Address has no
 * default and stays null until set.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class RequestUpdateDns {

    /**
     * DevSN : 210235C1C5H183000003
     * devName : r_1-1-2
     * shopId : 02fa72efa5584f10bb0aba3aded4136f
     * shopName : UR_Shop
     * DDNSStat : 1
     * FQDN : ddns.example
     * IPv4Address : [""]
     * Password : <password>
     * URL : 51
     * Username : user_1
     */

    private String DevSN;
    private String devName;
    private long shopId;
    private String shopName;
    private int DDNSStat = 0;
    private String FQDN = "";
    private List<String> IPv4Address;
    private String Password = "";
    private int URL = 1;
    private String Username = "";

    public int getDDNSStat() {
        return DDNSStat;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevSN() {
        return DevSN;
    }

    public String getFQDN() {
        return FQDN;
    }

    public List<String> getIPv4Address() {
        return IPv4Address;
    }

    public String getPassword() {
        return Password;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getURL() {
        return URL;
    }

    public String getUsername() {
        return Username;
    }

    public void setDDNSStat(int DDNSStat) {
        this.DDNSStat = DDNSStat;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String DevSN) {
        this.DevSN = DevSN;
    }

    public void setFQDN(String FQDN) {
        this.FQDN = FQDN;
    }

    public void setIPv4Address(List<String> IPv4Address) {
        this.IPv4Address = IPv4Address;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setURL(int URL) {
        this.URL = URL;
    }

    public void setUsername(String username) {
        // Assigns without this. because the lowercase parameter username does not shadow the
        // capitalized field Username.
        Username = username;
    }
}
