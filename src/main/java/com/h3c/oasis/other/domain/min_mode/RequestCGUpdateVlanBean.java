/*
 * Carries one VLAN's settings for a device in a shop as a mutable bean, with direct getters and
 * setters and no validation.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * @ClassName: RequestCGUpdateVlanBean
 * @Description 公有云更新vlan接口入参对象
 */
public class RequestCGUpdateVlanBean {
    private String desp;
    private String devSN;
    private boolean dhcpEnable;
    /**
     * endIp, ipv4, mask and startIp start as empty strings rather than null, so an unset address
     * reads as empty text. desp, devSN and vlanId have no initializer and start as null.
     */
    private String endIp = "";
    /**
     * ipMode and dhcpEnable default to 0 and false, and the class does not check that the address
     * fields agree with the chosen mode.
     */
    private int ipMode;
    private String ipv4 = "";
    private String mask = "";
    private long shopId;
    private String startIp = "";
    /**
     * vlanId is a String, so no numeric range is enforced here.
     */
    private String vlanId;

    public String getDesp() {
        return this.desp;
    }

    public String getDevSN() {
        return this.devSN;
    }

    public String getEndIp() {
        return this.endIp;
    }

    public int getIpMode() {
        return this.ipMode;
    }

    public String getIpv4() {
        return this.ipv4;
    }

    public String getMask() {
        return this.mask;
    }

    public long getShopId() {
        return this.shopId;
    }

    public String getStartIp() {
        return this.startIp;
    }

    public String getVlanId() {
        return this.vlanId;
    }

    public boolean isDhcpEnable() {
        return this.dhcpEnable;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDhcpEnable(boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public void setEndIp(String endIp) {
        this.endIp = endIp;
    }

    public void setIpMode(int ipMode) {
        this.ipMode = ipMode;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setStartIp(String startIp) {
        this.startIp = startIp;
    }

    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }
}
