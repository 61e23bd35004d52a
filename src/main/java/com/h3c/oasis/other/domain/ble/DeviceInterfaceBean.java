/*
 * Holds the settings of one device network interface: its name and type, its addressing (IP, mask,
 * DNS and gateway lists), PPPoE credentials, bandwidth and backup-interface options, NAT state and
 * link mode. copySelf builds a copy that can be edited on its own. equals treats two beans as the
 * same interface when their names match, and toString returns that name for display. Most fields
 * are public and also have accessors, so they can be changed either way.
 */
package com.h3c.oasis.other.domain.ble;

import com.h3c.oasis.base.utils.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceInterfaceBean {

    public String interfaceName;//接口名称
    public String description;//描述
    /**
     * Private, unlike most fields here, so it is reached only through getNameForGE and
     * setNameForGE.
     */
    private String nameForGE;//wan口名称
    private String nameFor4G;
    public int interfaceType;//接口类型
    public int networkType;//网络模式
    public int lineType;//运营模式
    //IP地址
    public String ipAddress;
    //子网掩码
    public String maskAddress;
    /**
     * May be null. copySelf also gives the copy null when ArrayUtil.isEmpty reports this list
     * empty.
     */
    public List<String> dnsAddressList;
    //网关地址
    public List<String> gatewayAddressList;
    //宽带拨号需要
    public String pppoeAccount;//账号
    public String pppoePassword;//密码
    public String backupInterface;//备份接口名
    public long bandwidth;//带宽
    public boolean containBackupInter;//备份接口使能
    public boolean containBandwidth;//带宽使能
    public boolean natState;//NAT使能状态
    /**
     * linkModeType and linkMode are stored and copied separately, and nothing here keeps them in
     * step.
     */
    public int linkModeType;
    public String linkMode;

    /**
     * Builds a new bean field by field through getters and setters, so edits to the copy leave
     * this bean unchanged. Strings are shared, which is harmless because they are immutable, and
     * the two address lists get new ArrayList instances.
     */
    public DeviceInterfaceBean copySelf() {
        DeviceInterfaceBean bean = new DeviceInterfaceBean();
        bean.setInterfaceName(getInterfaceName());
        bean.setInterfaceType(getInterfaceType());
        bean.setNameFor4G(getNameFor4G());
        bean.setNameForGE(getNameForGE());
        bean.setDescription(getDescription());
        bean.setLineType(getLineType());
        bean.setNetworkType(getNetworkType());
        bean.setIpAddress(getIpAddress());
        bean.setMaskAddress(getMaskAddress());

        // When ArrayUtil.isEmpty reports a list empty, the copy gets null. Otherwise it gets a new
        // ArrayList with the same elements, so adding or removing addresses on the copy never
        // touches this bean's list. For example, three DNS entries here become a separate
        // three-entry list there.
        bean.setDnsAddressList(ArrayUtil.isEmpty(getDnsAddressList()) ? null : new ArrayList<>(getDnsAddressList()));
        bean.setGatewayAddressList(ArrayUtil.isEmpty(getGatewayAddressList()) ? null : new ArrayList<>(getGatewayAddressList()));
        bean.setPppoeAccount(getPppoeAccount());
        bean.setPppoePassword(getPppoePassword());
        bean.setLinkMode(getLinkMode());
        bean.setLinkModeType(getLinkModeType());

        // Each enable flag is copied together with its value, containBandwidth with bandwidth and
        // containBackupInter with backupInterface, so the copy reports the same enabled options as
        // this bean.
        bean.setNatState(isNatState());
        bean.setContainBandwidth(isContainBandwidth());
        bean.setBandwidth(getBandwidth());
        bean.setContainBackupInter(isContainBackupInter());
        bean.setBackupInterface(getBackupInterface());
        return bean;
    }

    /**
     * Two beans are equal when their interfaceName strings match, whatever their other fields
     * hold, so List.indexOf or contains finds an interface by name alone. A bean with a null name
     * equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (interfaceName == null || !(obj instanceof DeviceInterfaceBean)) {
            return false;
        }

        return interfaceName.equals(((DeviceInterfaceBean) obj).getInterfaceName());
    }

    public String getBackupInterface() {
        return backupInterface;
    }

    public long getBandwidth() {
        return bandwidth;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getDnsAddressList() {
        return dnsAddressList;
    }

    public List<String> getGatewayAddressList() {
        return gatewayAddressList;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public int getInterfaceType() {
        return interfaceType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getLineType() {
        return lineType;
    }

    public String getLinkMode() {
        return linkMode;
    }

    public int getLinkModeType() {
        return linkModeType;
    }

    public String getMaskAddress() {
        return maskAddress;
    }

    public String getNameFor4G() {
        return nameFor4G;
    }

    public String getNameForGE() {
        return nameForGE;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getPppoeAccount() {
        return pppoeAccount;
    }

    public String getPppoePassword() {
        return pppoePassword;
    }

    public boolean isContainBackupInter() {
        return containBackupInter;
    }

    public boolean isContainBandwidth() {
        return containBandwidth;
    }

    public boolean isNatState() {
        return natState;
    }

    public void setBackupInterface(String backupInterface) {
        this.backupInterface = backupInterface;
    }

    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setContainBackupInter(boolean containBackupInter) {
        this.containBackupInter = containBackupInter;
    }

    public void setContainBandwidth(boolean containBandwidth) {
        this.containBandwidth = containBandwidth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDnsAddressList(List<String> dnsAddressList) {
        this.dnsAddressList = dnsAddressList;
    }

    public void setGatewayAddressList(List<String> gatewayAddressList) {
        this.gatewayAddressList = gatewayAddressList;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setInterfaceType(int interfaceType) {
        this.interfaceType = interfaceType;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public void setLinkMode(String linkMode) {
        this.linkMode = linkMode;
    }

    public void setLinkModeType(int linkModeType) {
        this.linkModeType = linkModeType;
    }

    public void setMaskAddress(String maskAddress) {
        this.maskAddress = maskAddress;
    }

    public void setNameFor4G(String nameFor4G) {
        this.nameFor4G = nameFor4G;
    }

    public void setNameForGE(String nameForGE) {
        this.nameForGE = nameForGE;
    }

    public void setNatState(boolean natState) {
        this.natState = natState;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    public void setPppoePassword(String pppoePassword) {
        this.pppoePassword = pppoePassword;
    }

    /**
     * Returns the interface name, or an empty string when the name is null, so text display of the
     * bean never shows the word null.
     */
    @Override
    public String toString() {
        return interfaceName == null ? "" : interfaceName;
    }

}
