/*
 * Holds one LAN port's settings: its name, whether DHCP is on, whether a DHCP server exists, the
 * network address and mask, the lowest and highest addresses of the range, and a rate-limit flag.
 * It is a plain holder with getters and setters; no value is checked or derived here.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

public class RouterLanBean {
    /**
     * lan口名称
     */
    private String interName;
    /**
     * 是否开启dhcp
     */
    public boolean dhcpState;
    /**
     * lan口网络号ip
     */
    public String ipAddress;
    /**
     * lan口网络号掩码
     */
    public String maskAddress;
    /**
     * 地址范围最小值
     */
    public String minIpAddress;
    /**
     * 地址范围最大值
     */
    public String maxIpAddress;
    /**
     * 是否开启限速
     */
    public boolean rateLimitState;
    /**
     * 是否有dhcp服务器
     */
    public boolean hasDhcpServer;

    public String getInterName() {
        return interName;
    }

    public void setInterName(String interName) {
        this.interName = interName;
    }

    public boolean isDhcpState() {
        return dhcpState;
    }

    public void setDhcpState(boolean dhcpState) {
        this.dhcpState = dhcpState;
    }

    /**
     * hasDhcpServer and dhcpState are separate flags; setting one never changes the other, and
     * both start false.
     */
    public boolean isHasDhcpServer() {
        return hasDhcpServer;
    }

    public void setHasDhcpServer(boolean hasDhcpServer) {
        this.hasDhcpServer = hasDhcpServer;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMaskAddress() {
        return maskAddress;
    }

    public void setMaskAddress(String maskAddress) {
        this.maskAddress = maskAddress;
    }

    /**
     * minIpAddress and maxIpAddress are stored as given. Nothing here ensures that min is not
     * above max, or that both fall inside the network given by ipAddress and maskAddress.
     */
    public String getMinIpAddress() {
        return minIpAddress;
    }

    public void setMinIpAddress(String minIpAddress) {
        this.minIpAddress = minIpAddress;
    }

    public String getMaxIpAddress() {
        return maxIpAddress;
    }

    public void setMaxIpAddress(String maxIpAddress) {
        this.maxIpAddress = maxIpAddress;
    }

    public boolean isRateLimitState() {
        return rateLimitState;
    }

    public void setRateLimitState(boolean rateLimitState) {
        this.rateLimitState = rateLimitState;
    }
}
