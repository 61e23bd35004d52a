/*
 * Holds one grid cell for display: an int color, a label in text1, a count with its unit, and a
 * percent string. getText2 is the only derived value, built from count and unit.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

public class ApGridBean {
    private int color;
    private int count;
    private String unit;
    private String text1;
    private String percent;

    public ApGridBean() {
    }

    public int getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    public String getPercent() {
        return percent;
    }

    public String getText1() {
        return text1;
    }

    /**
     * Joins count and unit with no separator, so count 12 and unit "pcs" give "12pcs". If unit is
     * null, string concatenation prints it, giving "12null".
     */
    public String getText2() {
        return count + unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Argument order differs from field order: text1 is second and count is third, so callers pass
     * color, label, count, unit, percent.
     */
    public ApGridBean(int color, String text1, int count, String unit, String percent) {
        this.color = color;
        this.count = count;
        this.unit = unit;
        this.text1 = text1;
        this.percent = percent;
    }
}
