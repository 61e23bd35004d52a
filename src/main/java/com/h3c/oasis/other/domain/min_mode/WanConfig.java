/*
 * Carries the settings of one WAN interface: IPv4 address, mask, gateway, two DNS servers, link
 * mode, MTU and MSS, MAC settings, an account and password, and up and down bandwidth. Values are
 * stored exactly as given, with no parsing or range checks. Addresses and bandwidths therefore
 * remain free-form strings, and the int fields read 0 until set. URWanConfig collects these
 * entries in a list.
 */
package com.h3c.oasis.other.domain.min_mode;

public class WanConfig {
    private String devSN;//网关devsn
    /**
     * A String here, unlike the int ifIndex in TrustFarPortBean, so matching the two needs a
     * conversion.
     */
    private String ifIndex;
    private String name;
    private int linkmode;
    private String dns1;//dns1ip地址
    private String dns2;//dns2ip地址
    /**
     * Holds any int. The setter does no range check, and the value is 0 until set.
     */
    private int mtu; //最大传输单元
    private int mss;
    private String macAddress;
    /**
     * An int, not a boolean, so the setter accepts any value and only the convention in the
     * comment limits it to 0 or 1.
     */
    private int staticMacEnabled; //0未启用 ;1 启用
    private String mask; //掩码
    private String ipv4Gateway;//网关地址
    private String account;//账号
    private String password;
    private String ipv4; //ip地址
    /**
     * A String, not a number, so no unit or numeric format is enforced here. The same is true of
     * bandwidthDown.
     */
    private String bandwidthUp; //上行带宽
    private String bandwidthDown;//下行带宽
    /**
     * A separate field from macAddress. Nothing in this class copies one into the other.
     */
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

    public String getDevSN() {
        return devSN;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getIfIndex() {
        return ifIndex;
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

    public int getMss() {
        return mss;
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

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setIfIndex(String ifIndex) {
        this.ifIndex = ifIndex;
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

    public void setMss(int mss) {
        this.mss = mss;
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

    public void setStaticMacEnabled(int staticMacEnabled) {
        this.staticMacEnabled = staticMacEnabled;
    }

    public void setTmpMacAddress(String tmpMacAddress) {
        this.tmpMacAddress = tmpMacAddress;
    }
}
