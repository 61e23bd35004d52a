/*
 * Carries new settings for one VLAN on a gateway device: device and shop identity, the numeric
 * VLAN id, a description, and an IPv4 address with its mask. Values are stored exactly as given.
 * The address and mask strings are never parsed, and an unset VLANID reads as 0.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestOtherUpdateVlanBean {


    /**
     * devName : gateway_1-1-1
     * DevSN : 210235C2MHD18A000065
     * shopId : 123456
     * shopName : shop-example
     * VLANID : 2
     * Description : test
     * Ipv4Address : 1.1.1.1
     * Ipv4Mask : 255.255.255.0
     */

    private String devName;
    private String DevSN;
    private long shopId;
    private String shopName;
    /**
     * The capitalized fields share their names with the setter parameters, so each setter must
     * assign through this. or it would only assign the parameter to itself.
     */
    private int VLANID;
    private String Description;
    private String Ipv4Address;
    private String Ipv4Mask;

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevSN() {
        return DevSN;
    }

    public void setDevSN(String DevSN) {
        this.DevSN = DevSN;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getVLANID() {
        return VLANID;
    }

    public void setVLANID(int VLANID) {
        this.VLANID = VLANID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getIpv4Address() {
        return Ipv4Address;
    }

    public void setIpv4Address(String Ipv4Address) {
        this.Ipv4Address = Ipv4Address;
    }

    public String getIpv4Mask() {
        return Ipv4Mask;
    }

    public void setIpv4Mask(String Ipv4Mask) {
        this.Ipv4Mask = Ipv4Mask;
    }
}
