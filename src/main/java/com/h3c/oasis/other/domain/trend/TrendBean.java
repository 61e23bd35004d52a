/*
 * Groups one trend chart's series with its scale: a default series list, a list of further series,
 * the maximum over all lines and a unit string. These are tagged with the device serial, a
 * TrendType and an int time type. The list, max and unit fields are public and also have getters
 * and setters, so callers may write them either way.
 */
package com.h3c.oasis.other.domain.trend;

import java.util.List;

/**
 * 趋势封装对应的Bean
 */
public class TrendBean {
    public List<TrendData> defaultTrendDataList; // 第一条数据只需要这个默认的
    public float max; // 所有线中的最大值
    public List<TrendData> otherTrendData; // 第二条及其以后的所有数据
    public String unit;
    private String devSn;
    private TrendType trendType;
    private int timeType;

    /**
     * Leaves every field null or zero. The three-argument constructor fills only the identifying
     * fields, so the series, max and unit must still come from setters or direct field writes.
     */
    public TrendBean() {

    }

    public TrendBean(String devSn, TrendType trendType, int timeType) {
        this.devSn = devSn;
        this.trendType = trendType;
        this.timeType = timeType;
    }

    public List<TrendData> getDefaultTrendDataList() {
        return defaultTrendDataList;
    }

    public String getDevSn() {
        return devSn;
    }

    public float getMax() {
        return max;
    }

    public List<TrendData> getOtherTrendData() {
        return otherTrendData;
    }

    public int getTimeType() {
        return timeType;
    }

    public TrendType getTrendType() {
        return trendType;
    }

    public String getUnit() {
        return unit;
    }

    public void setDefaultTrendDataList(List<TrendData> defaultTrendDataList) {
        this.defaultTrendDataList = defaultTrendDataList;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setOtherTrendData(List<TrendData> otherTrendData) {
        this.otherTrendData = otherTrendData;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setTrendType(TrendType trendType) {
        this.trendType = trendType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
