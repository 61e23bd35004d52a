/*
 * Carries one interface's addressing settings (config type, IP, mask, DNS, gateway, PPPoE account
 * and password, link mode) together with a name and a state flag, and moves them between Android
 * components as a Parcel. There are three ways to move values. clear resets the addressing part in
 * place, copy pulls only that part from another bean, and clone builds a new bean with every
 * field. interfaceName, linkMode and state survive both clear and copy, so a bean keeps its
 * identity while its settings are swapped.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SafeInterfaceBean implements Parcelable {
    public String interfaceName;
    public int configType;
    public String ipAddress;
    public String maskAddress;
    public String dnsAddress;
    public String gatewayAddress;
    public String pppoeAccount;
    public String pppoePassword;
    public String linkMode;
    public boolean state;

    /**
     * Sets configType to -1 and the six address and PPPoE strings to null. interfaceName, linkMode
     * and state are left as they were.
     */
    public void clear(){
        configType = -1;
        ipAddress = null;
        maskAddress = null;
        dnsAddress = null;
        gatewayAddress = null;
        pppoeAccount = null;
        pppoePassword = null;
    }

    /**
     * Takes from interfaceBean exactly the seven fields that clear resets, so this bean keeps its
     * own interfaceName, linkMode and state. Passing a null interfaceBean throws
     * NullPointerException on the first getter call.
     */
    public void copy(SafeInterfaceBean interfaceBean){
        configType = interfaceBean.getConfigType();
        ipAddress = interfaceBean.getIpAddress();
        maskAddress = interfaceBean.getMaskAddress();
        dnsAddress = interfaceBean.getDnsAddress();
        gatewayAddress = interfaceBean.getGatewayAddress();
        pppoeAccount = interfaceBean.getPppoeAccount();
        pppoePassword = interfaceBean.getPppoePassword();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getConfigType() {
        return configType;
    }

    public String getDnsAddress() {
        return dnsAddress;
    }

    public String getGatewayAddress() {
        return gatewayAddress;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getLinkMode() {
        return linkMode;
    }

    public String getMaskAddress() {
        return maskAddress;
    }

    public String getPppoeAccount() {
        return pppoeAccount;
    }

    public String getPppoePassword() {
        return pppoePassword;
    }

    public boolean isState() {
        return state;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public void setDnsAddress(String dnsAddress) {
        this.dnsAddress = dnsAddress;
    }

    public void setGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLinkMode(String linkMode) {
        this.linkMode = linkMode;
    }

    public void setMaskAddress(String maskAddress) {
        this.maskAddress = maskAddress;
    }

    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    public void setPppoePassword(String pppoePassword) {
        this.pppoePassword = pppoePassword;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Returns only interfaceName, so any code that renders the bean as text sees just the name, or
     * null when none is set.
     */
    @Override
    public String toString() {
        return interfaceName;
    }

    /**
     * Writes all ten fields in a fixed order, and the Parcel constructor reads them back in the
     * same order. Adding, removing or reordering a field here without the same change there shifts
     * every later read. state goes out as one byte: 1 for true, 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.interfaceName);
        dest.writeInt(this.configType);
        dest.writeString(this.ipAddress);
        dest.writeString(this.maskAddress);
        dest.writeString(this.dnsAddress);
        dest.writeString(this.gatewayAddress);
        dest.writeString(this.pppoeAccount);
        dest.writeString(this.pppoePassword);
        dest.writeString(this.linkMode);
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
    }

    public SafeInterfaceBean() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Any non-zero byte for state is read
     * back as true.
     */
    public SafeInterfaceBean(Parcel in) {
        this.interfaceName = in.readString();
        this.configType = in.readInt();
        this.ipAddress = in.readString();
        this.maskAddress = in.readString();
        this.dnsAddress = in.readString();
        this.gatewayAddress = in.readString();
        this.pppoeAccount = in.readString();
        this.pppoePassword = in.readString();
        this.linkMode = in.readString();
        this.state = in.readByte() != 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild beans from a parcel and to size
     * arrays of them.
     */
    public static final Creator<SafeInterfaceBean> CREATOR = new Creator<SafeInterfaceBean>() {
        @Override
        public SafeInterfaceBean createFromParcel(Parcel source) {
            return new SafeInterfaceBean(source);
        }

        @Override
        public SafeInterfaceBean[] newArray(int size) {
            return new SafeInterfaceBean[size];
        }
    };

    /**
     * Builds a fresh bean and copies all ten fields through the setters, unlike copy, which skips
     * interfaceName, linkMode and state. It never calls super.clone, so no
     * CloneNotSupportedException can arise even though the class does not implement Cloneable.
     */
    @Override
    public SafeInterfaceBean clone() {
        SafeInterfaceBean moadl = new SafeInterfaceBean();
        moadl.setInterfaceName(getInterfaceName());
        moadl.setConfigType(getConfigType());
        moadl.setIpAddress(getIpAddress());
        moadl.setMaskAddress(getMaskAddress());
        moadl.setDnsAddress(getDnsAddress());
        moadl.setGatewayAddress(getGatewayAddress());
        moadl.setPppoeAccount(getPppoeAccount());
        moadl.setPppoePassword(getPppoePassword());
        moadl.setLinkMode(getLinkMode());
        moadl.setState(isState());
        return moadl;
    }

}
