/*
 * Describes one discovered device together with app-side import state flags, and defines the sort
 * order for lists of such devices. compareTo first ranks devices by the order
 * DeviceUtil.getDeviceOrder gives their type, then by serial number. Entries with an empty type or
 * sn go to the end.
 */
package com.h3c.oasis.other.domain.min_mode;

import android.text.TextUtils;

import com.h3c.oasis.other.domain.device.DeviceUtil;

/**
 * 发现设备bean
 *
 */
public class DiscoverDeviceBean implements Comparable<DiscoverDeviceBean>{

    private String id;
    private String mac;
    private String model;
    private String name;
    /**
     * shopId is a long here, unlike the String shop id held by Network in this package, so values
     * must be converted when passed between the two.
     */
    private long shopId;
    private String sn;
    /**
     * status is a raw int, and no method here gives its values a meaning.
     */
    private int status;
    private String type;
    private boolean appSelected;     //APP端为设备标记为选中
    private boolean appImported;     //APP端为设备标记为纳管成功
    private boolean appImporting;     //APP端为设备标记为纳管中
    private String appFailReason;   //APP端为设备标记为纳管失败原因
    private int appFailCode;   //APP端为设备标记为纳管失败码

    public int getAppFailCode() {
        return appFailCode;
    }

    public String getAppFailReason() {
        return appFailReason;
    }

    public String getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public long getShopId() {
        return shopId;
    }

    public String getSn() {
        return sn;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isAppImported() {
        return appImported;
    }


    public boolean isAppImporting() {
        return appImporting;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppFailCode(int appFailCode) {
        this.appFailCode = appFailCode;
    }

    public void setAppFailReason(String appFailReason) {
        this.appFailReason = appFailReason;
    }

    public void setAppImported(boolean appImported) {
        this.appImported = appImported;
    }

    public void setAppImporting(boolean appImporting) {
        this.appImporting = appImporting;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * sn排序，先按类型，再按sn
     */
    @Override
    public int compareTo(DiscoverDeviceBean discoverDeviceBean) {
        // TextUtils.isEmpty treats both null and "" as empty, so a device with no type compares
        // as greater than a typed device and sorts after typed devices.
        if(TextUtils.isEmpty(this.type)){
            return TextUtils.isEmpty(discoverDeviceBean.getType()) ? 0 : 1;
        }
        if(TextUtils.isEmpty(discoverDeviceBean.getType())){
            return -1;
        }
        // Types are ranked by DeviceUtil.getDeviceOrder, and a lower rank sorts first. Example:
        // ranks 2 and 5 give 2 - 5 = -3, which places this device first.
        int order=DeviceUtil.getDeviceOrder(this.type);
        int thatOrder=DeviceUtil.getDeviceOrder(discoverDeviceBean.getType());
        // With equal rank the tie is broken by sn, and an empty sn sorts after a present one, the
        // same way an empty type does.
        if(order==thatOrder){
            //按sn排序
            if(TextUtils.isEmpty(this.sn)){
                return TextUtils.isEmpty(discoverDeviceBean.getSn()) ? 0 : 1;
            }
            if(TextUtils.isEmpty(discoverDeviceBean.getSn())){
                return -1;
            }
            // String.compareTo orders sn values lexicographically by char code, so "A10" sorts
            // before "A9" because '1' precedes '9'.
            return this.sn.compareTo(discoverDeviceBean.getSn());
        }else{
            return order-thatOrder;
        }
    }
}
