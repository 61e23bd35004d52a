/*
 * Wraps a client count history response. It extends BaseResponse and carries a list of per-time
 * entries in data. It also holds a day point count, a maximum count and an MPAndroidChart
 * LineDataSet, which only their setters fill.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

import com.github.mikephil.charting.data.LineDataSet;
import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

public class HistoryClientCountDetailBean extends BaseResponse {
    /**
     * Public and also reachable through the getter and setter, so code may read or replace the
     * list directly; it stays null until assigned.
     */
    public List<HistoryClientCountDetailBeanData> data;
    private int dayPointCount;
    private int maxCount;
    /**
     * Holds a chart data set supplied through setDataSet; nothing in this class builds it from
     * data.
     */
    private LineDataSet dataSet;

    public List<HistoryClientCountDetailBeanData> getData() {
        return data;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }

    public int getDayPointCount() {
        return dayPointCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setData(List<HistoryClientCountDetailBeanData> data) {
        this.data = data;
    }

    public void setDataSet(LineDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setDayPointCount(int dayPointCount) {
        this.dayPointCount = dayPointCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
