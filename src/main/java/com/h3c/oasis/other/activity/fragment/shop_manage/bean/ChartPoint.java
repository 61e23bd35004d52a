/*
 * One point of a speed-test chart (x: sample index, y: speed), kept in a saved result.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.io.Serializable;

public class ChartPoint implements Serializable {

    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
