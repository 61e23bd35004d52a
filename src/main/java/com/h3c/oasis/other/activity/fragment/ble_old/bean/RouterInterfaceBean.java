/*
 * Describes one router interface: a shown name and a real name, a config type with the static-IP
 * addresses and PPPoE credentials that go with it, a link mode and a NAT flag. All eleven fields
 * travel through a Parcel, written and read in one fixed order. copy takes only the configuration
 * part from another bean and leaves the names and link mode as they were. clear wipes that same
 * configuration part, and clone duplicates every field into a new bean.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RouterInterfaceBean implements Parcelable {
    /**
     * 接口名
     */
    public String interfaceName;
    /**
     * 接口真实名称
     */
    private String realInterfaceName;
    /**
     * 接口配置类型
     * 0：静态IP配置
     * 1：动态IP配置
     * 2：PPPOE拨号
     */
    public int configType;

    /**
     * 静态IP配置使用：
     * 1：接口ip
     * 2：接口掩码
     * 3：DNS地址
     * 4：网关地址
     */
    public String ipAddress;
    /**
     * maskAddress, dnsAddress and gatewayAddress belong with ipAddress to the static-IP case; copy
     * and clear handle all four together.
     */
    public String maskAddress;
    public String dnsAddress;
    public String gatewayAddress;

    /**
     * PPPOE拨号配置使用：
     * 1：拨号账号
     * 2：拨号密码
     */
    public String pppoeAccount;
    /**
     * Paired with pppoeAccount; copy and clear always handle the two together.
     */
    public String pppoePassword;

    /**
     * 连接方式
     * l2:二层接口
     * l3:三层接口空
     */
    public String linkMode;

    /**
     * Nat开关状态
     */
    public boolean natState;

    public RouterInterfaceBean() {
    }

    /**
     * Reads in the exact order that writeToParcel writes: interfaceName, realInterfaceName,
     * configType, the four addresses, the two PPPoE strings, linkMode, then natState as a byte
     * where any non-zero value means true. Moving one line on either side shifts every field after
     * it.
     */
    public RouterInterfaceBean(Parcel in) {
        this.interfaceName = in.readString();
        this.realInterfaceName = in.readString();
        this.configType = in.readInt();
        this.ipAddress = in.readString();
        this.maskAddress = in.readString();
        this.dnsAddress = in.readString();
        this.gatewayAddress = in.readString();
        this.pppoeAccount = in.readString();
        this.pppoePassword = in.readString();
        this.linkMode = in.readString();
        this.natState = in.readByte() != 0;
    }

    public static final Creator<RouterInterfaceBean> CREATOR = new Creator<RouterInterfaceBean>() {
        @Override
        public RouterInterfaceBean createFromParcel(Parcel in) {
            return new RouterInterfaceBean(in);
        }

        @Override
        public RouterInterfaceBean[] newArray(int size) {
            return new RouterInterfaceBean[size];
        }
    };

    public String getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(String linkMode) {
        this.linkMode = linkMode;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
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

    public String getDnsAddress() {
        return dnsAddress;
    }

    public void setDnsAddress(String dnsAddress) {
        this.dnsAddress = dnsAddress;
    }

    public String getGatewayAddress() {
        return gatewayAddress;
    }

    public void setGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    public String getPppoeAccount() {
        return pppoeAccount;
    }

    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    public String getPppoePassword() {
        return pppoePassword;
    }

    public void setPppoePassword(String pppoePassword) {
        this.pppoePassword = pppoePassword;
    }

    public boolean isNatState() {
        return natState;
    }

    public void setNatState(boolean natState) {
        this.natState = natState;
    }

    public String getRealInterfaceName() {
        return realInterfaceName;
    }

    public void setRealInterfaceName(String realInterfaceName) {
        this.realInterfaceName = realInterfaceName;
    }

    /**
     * Copies from the argument into this bean: configType, the four addresses, the PPPoE pair and
     * natState. interfaceName, realInterfaceName and linkMode stay untouched, so a bean can take
     * another interface's settings while keeping its own names and mode.
     */
    public void copy(RouterInterfaceBean bean) {
        this.configType = bean.getConfigType();
        this.ipAddress = bean.getIpAddress();
        this.maskAddress = bean.getMaskAddress();
        this.dnsAddress = bean.getDnsAddress();
        this.gatewayAddress = bean.getGatewayAddress();
        this.pppoeAccount = bean.getPppoeAccount();
        this.pppoePassword = bean.getPppoePassword();
        this.natState = bean.isNatState();
    }

    public void clear() {
        // -1 lies outside the 0 to 2 range of config types and marks that no type is chosen.
        // natState, linkMode and both names are left as they are.
        configType = -1;
        ipAddress = null;
        maskAddress = null;
        dnsAddress = null;
        gatewayAddress = null;
        pppoeAccount = null;
        pppoePassword = null;
    }

    @Override
    public String toString() {
        // The text form is only the interface name, or null when that name is unset.
        return interfaceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.interfaceName);
        dest.writeString(this.realInterfaceName);
        dest.writeInt(this.configType);
        dest.writeString(this.ipAddress);
        dest.writeString(this.maskAddress);
        dest.writeString(this.dnsAddress);
        dest.writeString(this.gatewayAddress);
        dest.writeString(this.pppoeAccount);
        dest.writeString(this.pppoePassword);
        dest.writeString(this.linkMode);
        // natState goes as one byte, 1 for true and 0 for false, to match the read in the Parcel
        // constructor.
        dest.writeByte((byte) (this.natState ? 1 : 0));
    }

    @Override
    public RouterInterfaceBean clone() {
        RouterInterfaceBean copy = new RouterInterfaceBean();
        copy.setInterfaceName(this.getInterfaceName());
        copy.setRealInterfaceName(this.getRealInterfaceName());
        copy.setConfigType(this.getConfigType());
        copy.setIpAddress(this.getIpAddress());
        copy.setMaskAddress(this.getMaskAddress());
        copy.setDnsAddress(this.getDnsAddress());
        copy.setGatewayAddress(this.getGatewayAddress());
        copy.setPppoeAccount(this.getPppoeAccount());
        copy.setPppoePassword(this.getPppoePassword());
        copy.setLinkMode(this.getLinkMode());
        copy.setNatState(this.isNatState());
        return copy;
    }
}
