/*
 * Holds one cell of a grid summary: a color value, a label, a count with its unit, and a percent
 * string. Values come in through either constructor or the setters.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

public class ClientGridBean {
    private int color;
    private String text1;
    private int count;
    private String unit;
    private String percent;

    public ClientGridBean(){

    }

    public ClientGridBean(int color, String text1 , int count, String unit , String percent){
        this.color = color;
        this.count = count;
        this.unit = unit;
        this.text1 = text1;
        this.percent = percent;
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
     * Builds the second label by joining count and unit with no separator, so count 12 and unit
     * "x" give "12x"; Java string concatenation turns a null unit into the text "null", giving
     * "12null".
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
}
