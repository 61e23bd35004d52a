/*
 * Holds the full configuration for one WAN interface of a gateway device in a shop. This covers
 * account and password, up and down bandwidth, two DNS entries, IPv4 address, gateway and mask,
 * link mode, MTU, interface name and MAC settings. Every field has a plain getter and setter with
 * no checks, so the object holds whatever combination a caller sets. Bandwidths are strings; link
 * mode, MTU and the static-MAC flag are ints; the shop id is a long.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestURWanConfig {

    /**
     * account : ""
     * bandwidthDown : 1248
     * bandwidthUp : 1064
     * devName : gateway_5-1-1
     * devSN : 210235UR5CG170000049
     * dns1 : "1"
     * dns2 : ""
     * ipv4 : 0.0.0.0
     * ipv4Gateway : 0.0.0.0
     * linkmode : 2
     * macAddress : ""
     * mask : 0.0.0.0
     * mtu : 1500
     * name : wan1
     * password : ""
     * shopId : 1269229789162
     * shopName : shop-5-1-1
     * staticMacEnabled : 0
     * tmpMacAddress : ""
     */

    private String account;
    /**
     * Both bandwidth fields are strings, not numbers, so numeric rates must be turned into text
     * before they are set.
     */
    private String bandwidthDown;
    private String bandwidthUp;
    private String devName;
    private String devSN;
    private String dns1;
    private String dns2;
    private String ipv4;
    private String ipv4Gateway;
    /**
     * linkmode, mtu and staticMacEnabled are primitive ints that read 0 when never set, so an
     * untouched object carries MTU 0 rather than a common value such as 1500.
     */
    private int linkmode;
    /**
     * macAddress and tmpMacAddress are separate strings, and nothing here ties either one to the
     * staticMacEnabled flag.
     */
    private String macAddress;
    private String mask;
    private int mtu;
    private String name;
    private String password;
    /**
     * Kept as a long, separate from the free-text shopName; the two are never checked against each
     * other.
     */
    private long shopId;
    private String shopName;
    private int staticMacEnabled;
    private String tmpMacAddress;

    public String getAccount() {
        return account;
    }

    public String getBandwidthDown() {
        return bandwidthDown;
    }

    public String getBandwidthUp() {
        return bandwidthUp;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getIpv4() {
        return ipv4;
    }

    public String getIpv4Gateway() {
        return ipv4Gateway;
    }

    public int getLinkmode() {
        return linkmode;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMask() {
        return mask;
    }

    public int getMtu() {
        return mtu;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStaticMacEnabled() {
        return staticMacEnabled;
    }

    public String getTmpMacAddress() {
        return tmpMacAddress;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBandwidthDown(String bandwidthDown) {
        this.bandwidthDown = bandwidthDown;
    }

    public void setBandwidthUp(String bandwidthUp) {
        this.bandwidthUp = bandwidthUp;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setIpv4Gateway(String ipv4Gateway) {
        this.ipv4Gateway = ipv4Gateway;
    }

    public void setLinkmode(int linkmode) {
        this.linkmode = linkmode;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStaticMacEnabled(int staticMacEnabled) {
        this.staticMacEnabled = staticMacEnabled;
    }

    public void setTmpMacAddress(String tmpMacAddress) {
        this.tmpMacAddress = tmpMacAddress;
    }
}
