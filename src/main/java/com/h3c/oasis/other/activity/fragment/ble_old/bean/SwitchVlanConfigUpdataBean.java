/*
 * Describes one VLAN change as a ConfigType, the address strings for it, and a SwitchGeBean held
 * as deleteGeBean. Unlike SwitchVlanConfigBean, it is not Parcelable and holds no port list, only
 * that single port reference.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

public class SwitchVlanConfigUpdataBean {
    /**
     * The three kinds of change. configType stays null until it is set, and a Java switch on a
     * null enum throws NullPointerException.
     */
    public enum ConfigType{
        DYNAMIC, STATIC, DELETE
    }
    public ConfigType configType;
    public String ipAddress;
    public String maskAddress;
    public String dnsAddress;
    public String gatewayAddress;
    public String spareDnsAddress;
    public SwitchGeBean deleteGeBean;

    /**
     * Copies every field by reference, so deleteGeBean ends up as the same SwitchGeBean object in
     * both beans, and changes to it show in each. A null updataBean throws NullPointerException.
     */
    public void copyFrom(SwitchVlanConfigUpdataBean updataBean) {
        configType = updataBean.getConfigType();
        ipAddress = updataBean.getIpAddress();
        maskAddress = updataBean.getMaskAddress();
        dnsAddress = updataBean.getDnsAddress();
        gatewayAddress = updataBean.getGatewayAddress();
        spareDnsAddress = updataBean.getSpareDnsAddress();
        deleteGeBean = updataBean.getDeleteGeBean();
    }

    public ConfigType getConfigType() {
        return configType;
    }

    public String getDnsAddress() {
        return dnsAddress;
    }

    public String getGatewayAddress() {
        return gatewayAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMaskAddress() {
        return maskAddress;
    }

    public String getSpareDnsAddress() {
        return spareDnsAddress;
    }

    public SwitchGeBean getDeleteGeBean() {
        return deleteGeBean;
    }

    public void setConfigType(ConfigType configType) {
        this.configType = configType;
    }

    public void setDnsAddress(String dnsAddress) {
        this.dnsAddress = dnsAddress;
    }

    public void setGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMaskAddress(String maskAddress) {
        this.maskAddress = maskAddress;
    }

    public void setSpareDnsAddress(String spareDnsAddress) {
        this.spareDnsAddress = spareDnsAddress;
    }

    public void setDeleteGeBean(SwitchGeBean deleteGeBean) {
        this.deleteGeBean = deleteGeBean;
    }
}
