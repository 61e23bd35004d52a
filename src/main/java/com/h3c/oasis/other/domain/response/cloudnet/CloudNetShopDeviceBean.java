/*
 * Describes one device within a shop: type, id, serial, alias, status, shop id, device and restart
 * states, and a nested UpgradeVersionBean. Unlike CloudNetDeviceBean it does not override equals,
 * so it is matched by serial only through isMyself.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

import android.text.TextUtils;

public class CloudNetShopDeviceBean {

    /**
     * A String here, while CloudNetShopBean keeps customType as an int.
     */
    private String customType;
    private long deviceId;
    private String devSn;
    private String devAlias;
    private int status;
    private long shopId;
    private int devState;
    private int restartState;

    /**
     * Stays null until setUpgradeVersionBean is called.
     */
    private UpgradeVersionBean upgradeVersionBean;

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

    public int getDevState() {
        return devState;
    }

    public void setDevState(int devState) {
        this.devState = devState;
    }

    public int getRestartState() {
        return restartState;
    }

    public void setRestartState(int restartState) {
        this.restartState = restartState;
    }

    public UpgradeVersionBean getUpgradeVersionBean() {
        return upgradeVersionBean;
    }

    public void setUpgradeVersionBean(UpgradeVersionBean upgradeVersionBean) {
        this.upgradeVersionBean = upgradeVersionBean;
    }


    /**
     * Returns true only for a non-empty sn equal to devSn. An empty or null argument gives false,
     * and so does a null devSn. Because equals is not overridden, list methods such as contains
     * compare by reference instead.
     */
    public boolean isMyself(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return false;
        } else {
            return sn.equals(devSn);
        }
    }
}
