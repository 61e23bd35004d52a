/*
 * Holds per-radio power values for three bands, each one a PowerItem.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.google.gson.annotations.SerializedName;

/**
 * power数据类
 *
 */
public class Power {

    /**
     * Gson's SerializedName binds the JSON keys "2.4G", "5G-1" and "5G-2", which cannot be Java
     * identifiers, to these fields. A key absent from the input leaves its field null.
     */
    @SerializedName("2.4G")
    private PowerItem powerItem2G;
    @SerializedName("5G-1")
    private PowerItem powerItem5G1;
    @SerializedName("5G-2")
    private PowerItem powerItem5G2;

    public PowerItem getPowerItem2G() {
        return powerItem2G;
    }

    public PowerItem getPowerItem5G1() {
        return powerItem5G1;
    }

    public PowerItem getPowerItem5G2() {
        return powerItem5G2;
    }

    public void setPowerItem2G(PowerItem powerItem2G) {
        this.powerItem2G = powerItem2G;
    }

    public void setPowerItem5G1(PowerItem powerItem5G1) {
        this.powerItem5G1 = powerItem5G1;
    }

    public void setPowerItem5G2(PowerItem powerItem5G2) {
        this.powerItem5G2 = powerItem5G2;
    }

}
