/*
 * Requests a power level change for a shop. It holds the shop id as text, the shop name, an
 * integer level and a Power object named customize, all behind plain accessors.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestSetPowerLevel {



    /**
     * shopId : 123456
     * shopName : s
     * powerLevel : 4
     * customize : {"2.4G":0,"5G":0}
     */

    private String shopId;
    private String shopName;
    private int powerLevel;
    /**
     * Starts null, because no default Power is created, so getCustomize returns null until a
     * caller sets it.
     */
    private Power customize;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public Power getCustomize() {
        return customize;
    }

    public void setCustomize(Power customize) {
        this.customize = customize;
    }


}
