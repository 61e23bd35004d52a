/*
 * Keeps bar-chart data built from ResponseStaUpUsedTime entries: the source list, the BarEntry
 * points, the peak value, maxY and pointCount, with the request status and failure text. Callers
 * fill each field. calculateMaxCount only returns a value and changes no state.
 */
package com.h3c.oasis.other.domain.min_mode.health;

import com.github.mikephil.charting.data.BarEntry;
import com.h3c.oasis.other.domain.min_mode.ResponseStaUpUsedTime;

import java.util.List;

import fenbevel.minmode.ArithmeticUtil;

public class ClientLinkDurationBean {
    private float maxValue;
    private int maxY;
    private int requestStatus;
    private int pointCount;
    private String failReason;
    private List<ResponseStaUpUsedTime> beanList;
    private List<BarEntry> barEntryList;

    /**
     * Picks step arguments for ArithmeticUtil.scaleAndOffset from the size of the count: 1000 at
     * 9900 or more, 100 from 900, and 10 from 10 up to 899. Counts under 10, zero and negatives
     * too, return 10 directly. For example, 9899 uses the 100 branch while 9900 uses 1000.
     */
    public int calculateMaxCount(int maxCount) {
        if (maxCount >= 9900) {
            return  ArithmeticUtil.scaleAndOffset(maxCount, 1000,  1, 1000);
        } else if (maxCount >= 900) {
            return  ArithmeticUtil.scaleAndOffset(maxCount, 100,  1, 100);
        } else if (maxCount >= 90) {
            return  ArithmeticUtil.scaleAndOffset(maxCount, 10,  1, 10);
        } else if (maxCount >= 10) {
            return  ArithmeticUtil.scaleAndOffset(maxCount, 10,  1, 10);
        } else {
            return  10;
        }
    }

    public List<BarEntry> getBarEntryList() {
        return barEntryList;
    }

    public List<ResponseStaUpUsedTime> getBeanList() {
        return beanList;
    }

    public String getFailReason() {
        return failReason;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getPointCount() {
        return pointCount;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setBarEntryList(List<BarEntry> barEntryList) {
        this.barEntryList = barEntryList;
    }

    public void setBeanList(List<ResponseStaUpUsedTime> beanList) {
        this.beanList = beanList;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }
}
