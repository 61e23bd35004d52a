/*
 * Holds three counts (upgradeAble, upgradeNeedless and unknown), each 0 until its setter runs. No
 * total is stored, so callers sum them when they need one.
 */
package com.h3c.oasis.other.domain.min_mode.health;

public class DeviceVersionBean {
    private int upgradeAble;
    private int upgradeNeedless;
    private int unknown;

    public int getUnknown() {
        return unknown;
    }

    public int getUpgradeAble() {
        return upgradeAble;
    }

    public int getUpgradeNeedless() {
        return upgradeNeedless;
    }

    public void setUnknown(int unknown) {
        this.unknown = unknown;
    }

    public void setUpgradeAble(int upgradeAble) {
        this.upgradeAble = upgradeAble;
    }

    public void setUpgradeNeedless(int upgradeNeedless) {
        this.upgradeNeedless = upgradeNeedless;
    }
}
