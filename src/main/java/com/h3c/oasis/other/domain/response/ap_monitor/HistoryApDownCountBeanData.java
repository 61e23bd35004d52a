/*
 * Holds four int counters named one, two, three and gteFour, a percent string for each, and a
 * PieDataSet for charting them. Every field is set on its own, so nothing here keeps a percent in
 * step with its count or makes the percents add up to any total.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

import com.github.mikephil.charting.data.PieDataSet;

public class HistoryApDownCountBeanData {
    private int two;
    private int three;
    private int gteFour;
    private int one;
    /**
     * Only stored and returned: null until setPieDataSet, and never rebuilt when the counters
     * change.
     */
    private PieDataSet pieDataSet;
    /**
     * The percent fields are text. An unset one is null rather than empty, so code that displays
     * it must check first.
     */
    private String percentTwo;
    private String percentThree;
    private String percentGteFour;
    private String percentOne;

    public int getGteFour() {
        return gteFour;
    }

    public int getOne() {
        return one;
    }

    public String getPercentGteFour() {
        return percentGteFour;
    }

    public String getPercentOne() {
        return percentOne;
    }

    public String getPercentThree() {
        return percentThree;
    }

    public String getPercentTwo() {
        return percentTwo;
    }

    public PieDataSet getPieDataSet() {
        return pieDataSet;
    }

    public int getThree() {
        return three;
    }

    public int getTwo() {
        return two;
    }

    public void setGteFour(int gteFour) {
        this.gteFour = gteFour;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public void setPercentGteFour(String percentGteFour) {
        this.percentGteFour = percentGteFour;
    }

    public void setPercentOne(String percentOne) {
        this.percentOne = percentOne;
    }

    public void setPercentThree(String percentThree) {
        this.percentThree = percentThree;
    }

    public void setPercentTwo(String percentTwo) {
        this.percentTwo = percentTwo;
    }

    public void setPieDataSet(PieDataSet pieDataSet) {
        this.pieDataSet = pieDataSet;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public void setTwo(int two) {
        this.two = two;
    }
}
