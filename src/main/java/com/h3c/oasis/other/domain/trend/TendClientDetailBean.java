/*
 * One range of the client-count histogram: min and max of the range as text (max may be
 * "infinity"), the number of clients in it and the bar colour ("#rrggbb").
 */
package com.h3c.oasis.other.domain.trend;

public class TendClientDetailBean {

    private String min;
    private String max;
    private int count;
    private String color;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
