/*
 * Holds one Bluetooth device seen in a scan, with its signal strength, raw scan record, a UUID
 * string and a connected flag, and lets it travel in a Parcel. Two beans are equal whenever they
 * wrap the same BluetoothDevice, whatever their other fields hold.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 蓝牙设备类
 */
public class BleDeviceBean implements Parcelable {
    public BluetoothDevice device;
    /**
     * Stored exactly as passed in; nothing in this class checks its range.
     */
    public int rssi;
    public byte[] scanRecord;
    /**
     * UUID
     */
    public String uuid;
    /**
     * 标识这个设备是否已经连接了，具体连接了哪些通道，可扩展
     */
    public boolean status;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Calls the argument's equals, so only the wrapped device matters here, the same rule that
     * equals below uses.
     */
    public boolean isTheDevice(BluetoothDevice device1) {
        return device1.equals(device);
    }

    /**
     * 设备关系的比较，只需要device相同则相同
     */
    @Override
    public boolean equals(Object obj) {
        // A bean only ever equals another BleDeviceBean, and rssi, scanRecord, uuid and status are
        // not compared, so two scans of one device with different signal strengths count as the
        // same bean.
        if (obj instanceof BleDeviceBean) {
            BleDeviceBean bleDeviceBean = (BleDeviceBean) obj;
            return device.equals(bleDeviceBean.getDevice());
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        return device != null ? device.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (device, rssi, scanRecord, uuid) must match the read order in the Parcel
        // constructor. status is not written, so a bean rebuilt from a parcel starts with status
        // false.
        dest.writeParcelable(this.device, flags);
        dest.writeInt(this.rssi);
        dest.writeByteArray(this.scanRecord);
        dest.writeString(this.uuid);
    }

    public BleDeviceBean() {
    }

    public BleDeviceBean(Parcel in) {
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.rssi = in.readInt();
        // createByteArray returns null when a null array was written, so a missing scan record
        // stays null after the round trip.
        this.scanRecord = in.createByteArray();
        this.uuid = in.readString();
    }

    public static final Parcelable.Creator<BleDeviceBean> CREATOR = new Parcelable.Creator<BleDeviceBean>() {
        @Override
        public BleDeviceBean createFromParcel(Parcel source) {
            return new BleDeviceBean(source);
        }

        @Override
        public BleDeviceBean[] newArray(int size) {
            return new BleDeviceBean[size];
        }
    };
}
