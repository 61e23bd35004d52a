/*
 * One point of a speed trend chart: a chart Entry with the speed and the time label of
 * TrendPointBean.
 */
package com.h3c.oasis.other.domain.trend;

public class SpeedPointBean extends TrendPointBean {

    private float speed;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

}
