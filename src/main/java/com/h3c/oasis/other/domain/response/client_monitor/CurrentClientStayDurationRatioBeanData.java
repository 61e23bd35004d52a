/*
 * Holds client counts in four stay duration buckets (under 5 minutes, under 30, under 120 and at
 * least 120), each with a matching percent string, plus a PieDataSet slot for the chart built from
 * them. Counts and percents are stored independently. Nothing here computes a percent from the
 * counts or checks that they agree or sum to 100. The dataSet field is filled only through
 * setDataSet, so it stays null until a caller builds and stores the chart data.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

import com.github.mikephil.charting.data.PieDataSet;

public class CurrentClientStayDurationRatioBeanData {
    private int gte120Minutes;
    private int lt120Minutes;
    private int lt30Minutes;
    private int lt5Minutes;
    /**
     * The percents are strings, so their format is whatever the source supplied; they are never
     * derived from the int counts above.
     */
    private String lt5MinutesPercent;
    private String gte120MinutesPercent;
    private String lt30MinutesPercent;
    private String lt120MinutesPercent;

    private PieDataSet dataSet;

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public int getGte120Minutes() {
        return gte120Minutes;
    }

    public String getGte120MinutesPercent() {
        return gte120MinutesPercent;
    }

    public int getLt120Minutes() {
        return lt120Minutes;
    }

    public String getLt120MinutesPercent() {
        return lt120MinutesPercent;
    }

    public int getLt30Minutes() {
        return lt30Minutes;
    }

    public String getLt30MinutesPercent() {
        return lt30MinutesPercent;
    }

    public int getLt5Minutes() {
        return lt5Minutes;
    }

    public String getLt5MinutesPercent() {
        return lt5MinutesPercent;
    }

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setGte120Minutes(int gte120Minutes) {
        this.gte120Minutes = gte120Minutes;
    }

    public void setGte120MinutesPercent(String gte120MinutesPercent) {
        this.gte120MinutesPercent = gte120MinutesPercent;
    }

    public void setLt120Minutes(int lt120Minutes) {
        this.lt120Minutes = lt120Minutes;
    }

    public void setLt120MinutesPercent(String lt120MinutesPercent) {
        this.lt120MinutesPercent = lt120MinutesPercent;
    }

    public void setLt30Minutes(int lt30Minutes) {
        this.lt30Minutes = lt30Minutes;
    }

    public void setLt30MinutesPercent(String lt30MinutesPercent) {
        this.lt30MinutesPercent = lt30MinutesPercent;
    }

    public void setLt5Minutes(int lt5Minutes) {
        this.lt5Minutes = lt5Minutes;
    }

    public void setLt5MinutesPercent(String lt5MinutesPercent) {
        this.lt5MinutesPercent = lt5MinutesPercent;
    }
}
