/*
 * Carries the data for a speed trend chart: raw per-time items in beanList, up and down unit
 * labels, two maximums, and MPAndroidChart Entry lists for the up and down series. Nothing in this
 * class builds the Entry lists, units or maximums from beanList, so they match the items only if
 * whoever sets them keeps them in step.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class DeviceSpeedTrendBean {

    private List<DeviceSpeedTrendItemBean> beanList;
    private String upUnit;
    private String downUnit;
    /**
     * maxValue is a long and max an int; the two are stored separately, and neither is checked
     * against the items.
     */
    private long maxValue;
    private int max;
    /**
     * The Entry lists are public, so they can be changed directly as well as through the setters.
     */
    public List<Entry> upEntryList;
    public List<Entry> downEntryList;

    public List<DeviceSpeedTrendItemBean> getBeanList() {
        return beanList;
    }

    public List<Entry> getDownEntryList() {
        return downEntryList;
    }

    public String getDownUnit() {
        return downUnit;
    }

    public int getMax() {
        return max;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public List<Entry> getUpEntryList() {
        return upEntryList;
    }

    public String getUpUnit() {
        return upUnit;
    }

    public void setBeanList(List<DeviceSpeedTrendItemBean> beanList) {
        this.beanList = beanList;
    }

    public void setDownEntryList(List<Entry> downEntryList) {
        this.downEntryList = downEntryList;
    }

    public void setDownUnit(String downUnit) {
        this.downUnit = downUnit;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setUpEntryList(List<Entry> upEntryList) {
        this.upEntryList = upEntryList;
    }

    public void setUpUnit(String upUnit) {
        this.upUnit = upUnit;
    }
}
