/*
 * Pairs an integer powerLevel with a Power object under customize, both read and written through
 * plain accessors.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseNetPlanConfig {
    /**
     * Null until setCustomize runs.
     */
    private Power customize;
    private int powerLevel;

    public Power getCustomize() {
        return this.customize;
    }

    public int getPowerLevel() {
        return this.powerLevel;
    }

    public void setCustomize(Power customize) {
        this.customize = customize;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }
}
