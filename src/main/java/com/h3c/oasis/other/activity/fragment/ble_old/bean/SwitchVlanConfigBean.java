/*
 * Holds one VLAN's settings: a numeric vlanName, a config type, IP, mask, DNS, gateway and spare
 * DNS addresses, and the list of SwitchGeBean ports that belong to it. The whole tree goes into
 * one Parcel, with the ports written as a typed list and rebuilt through SwitchGeBean.CREATOR.
 * copyFrom takes over another bean's values and clean wipes them. Because copyFrom shares the
 * ports list rather than copying it, those two calls act on shared state.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SwitchVlanConfigBean implements Parcelable {
    public int vlanName;
    public int configType;
    public String ipAddress;
    public String maskAddress;
    public String dnsAddress;
    public String gatewayAddress;
    public String spareDnsAddress;
    /**
     * Null in a bean from the no-argument constructor until setInterfaces, copyFrom or the Parcel
     * constructor assigns a list.
     */
    public List<SwitchGeBean> interfaces;

    /**
     * Sets configType to 0 and the five address strings to null, and empties interfaces in place
     * while keeping vlanName. interfaces must be non-null here, or the clear call throws
     * NullPointerException.
     */
    public void clean() {
        configType = 0;
        ipAddress = null;
        maskAddress = null;
        dnsAddress = null;
        gatewayAddress = null;
        spareDnsAddress = null;
        interfaces.clear();
    }

    /**
     * Copies every field, vlanName included, but interfaces becomes the very List object held by
     * bean. After this call, clean on either bean, or adding and removing ports, changes both.
     */
    public void copyFrom(SwitchVlanConfigBean bean) {
        vlanName = bean.getVlanName();
        configType = bean.getConfigType();
        ipAddress = bean.getIpAddress();
        maskAddress = bean.getMaskAddress();
        dnsAddress = bean.getDnsAddress();
        gatewayAddress = bean.getGatewayAddress();
        spareDnsAddress = bean.getSpareDnsAddress();
        interfaces = bean.getInterfaces();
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

    public List<SwitchGeBean> getInterfaces() {
        return interfaces;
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

    public int getVlanName() {
        return vlanName;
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

    public void setInterfaces(List<SwitchGeBean> interfaces) {
        this.interfaces = interfaces;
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

    public void setVlanName(int vlanName) {
        this.vlanName = vlanName;
    }


    /**
     * Writes fields in the order the Parcel constructor reads them. writeTypedList writes each
     * SwitchGeBean through its own writeToParcel, and a null list is recorded so that reading it
     * back gives null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vlanName);
        dest.writeInt(this.configType);
        dest.writeString(this.ipAddress);
        dest.writeString(this.maskAddress);
        dest.writeString(this.dnsAddress);
        dest.writeString(this.gatewayAddress);
        dest.writeString(this.spareDnsAddress);
        dest.writeTypedList(this.interfaces);
    }

    public SwitchVlanConfigBean() {
    }

    public SwitchVlanConfigBean(Parcel in) {
        this.vlanName = in.readInt();
        this.configType = in.readInt();
        this.ipAddress = in.readString();
        this.maskAddress = in.readString();
        this.dnsAddress = in.readString();
        this.gatewayAddress = in.readString();
        this.spareDnsAddress = in.readString();
        this.interfaces = in.createTypedArrayList(SwitchGeBean.CREATOR);
    }

    public static final Creator<SwitchVlanConfigBean> CREATOR = new Creator<SwitchVlanConfigBean>() {
        @Override
        public SwitchVlanConfigBean createFromParcel(Parcel source) {
            return new SwitchVlanConfigBean(source);
        }

        @Override
        public SwitchVlanConfigBean[] newArray(int size) {
            return new SwitchVlanConfigBean[size];
        }
    };

}
