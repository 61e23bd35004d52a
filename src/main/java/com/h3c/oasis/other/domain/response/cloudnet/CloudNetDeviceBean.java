/*
 * Describes one cloud-net device: id, serial, alias and shop, a status, a nested
 * DeviceVersionBean, a request time, upgrade and restart states, a duration, an offline time, and
 * operate and version statuses. Identity is decided by serial number in equals and
 * isMyself(String), or by deviceId in isMyself(long), so callers can match a device by either key.
 * All other fields are plain values set and read through accessors.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

import android.text.TextUtils;

public class CloudNetDeviceBean {

    private String customType;
    private long deviceId;
    private String devSn;
    private String devAlias;
    private int status;
    private long shopId;
    /**
     * A nested bean that stays null until setDeviceVersionBean is called.
     */
    private DeviceVersionBean deviceVersionBean;

    private long requestTime;

    private int upgradeStatus;
    private int restartStatus;

    private long duration;
    private long offlineTime;


    private int operateStatus;

    private int versionStatus;

    public int getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    public void setRestartStatus(int restartStatus) {
        this.restartStatus = restartStatus;
    }

    public int getRestartStatus() {
        return restartStatus;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(int operateStatus) {
        this.operateStatus = operateStatus;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }


    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getDevAlias() {
        return devAlias;
    }

    public void setDevAlias(String devAlias) {
        this.devAlias = devAlias;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public DeviceVersionBean getDeviceVersionBean() {
        return deviceVersionBean;
    }

    public void setDeviceVersionBean(DeviceVersionBean deviceVersionBean) {
        this.deviceVersionBean = deviceVersionBean;
    }

    /**
     * Two beans are equal only when the other bean has a non-empty devSn equal to this one; all
     * other fields are ignored. A bean with an empty or null serial never equals anything, not
     * even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CloudNetDeviceBean) {
            // The serial is taken from obj, so the emptiness test guards the call
            // sn.equals(this.devSn) against null; a null this.devSn just gives false.
            String sn = ((CloudNetDeviceBean) obj).getDevSn();
            if (TextUtils.isEmpty(sn)) {
                return false;
            } else {
                return sn.equals(this.devSn);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return devSn == null ? 0 : devSn.hashCode();
    }

    /**
     * Matches by numeric id; an unset deviceId is 0, so isMyself(0) is true for any bean whose id
     * was never set.
     */
    public boolean isMyself(long deviceId) {
        return this.deviceId == deviceId;
    }

    /**
     * Matches by serial: isMyself("") and isMyself(null) return false, and with devSn null the
     * call sn.equals(null) also returns false.
     */
    public boolean isMyself(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return false;
        } else {
            return sn.equals(devSn);
        }
    }
}
