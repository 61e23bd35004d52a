/*
 * Plain value object holding a serial, a string id, an integer ledMode, a boolean lightOffTiming
 * and a shop id, each with one unchecked getter and setter.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseRefreshApDeviceApp {
    private String devSN;
    private String id;
    /**
     * Integer with no named values in this class; it reads 0 until setLedMode assigns it.
     */
    private int ledMode;
    /**
     * Accessed through isLightOffTiming and setLightOffTiming; false until set.
     */
    private boolean lightOffTiming;
    private long shopId;

    public String getDevSN() {
        return this.devSN;
    }

    public String getId() {
        return this.id;
    }

    public int getLedMode() {
        return this.ledMode;
    }

    public long getShopId() {
        return this.shopId;
    }

    public boolean isLightOffTiming() {
        return this.lightOffTiming;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLedMode(int ledMode) {
        this.ledMode = ledMode;
    }

    public void setLightOffTiming(boolean lightOffTiming) {
        this.lightOffTiming = lightOffTiming;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
