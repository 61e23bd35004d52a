/*
 * Holds chart state for ResponseHistoryAccessUnusualStaTop entries: the source list, the BarEntry
 * points, the largest value, maxY, pointCount and the request outcome. calculateMaxCount uses the
 * same thresholds as the other chart beans here and delegates the arithmetic to
 * ArithmeticUtil.scaleAndOffset. Storing its result in maxY is left to the caller, because the
 * method changes no field.
 */
package com.h3c.oasis.other.domain.min_mode.health;

import com.github.mikephil.charting.data.BarEntry;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryAccessUnusualStaTop;

import java.util.List;

import fenbevel.minmode.ArithmeticUtil;

public class ClientExceptionBean {
    private float maxValue;
    private int maxY;
    private int requestStatus;
    private int pointCount;
    private String failReason;
    private List<ResponseHistoryAccessUnusualStaTop> beanList;
    private List<BarEntry> barEntryList;

    /**
     * The step arguments grow with the count: 1000 from 9900 up, 100 from 900 to 9899, and 10 from
     * 10 to 899. A count of 9 or less, zero and negatives included, never reaches ArithmeticUtil
     * and yields 10. So 12000 goes through the 1000 branch and 0 returns 10.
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

    public List<ResponseHistoryAccessUnusualStaTop> getBeanList() {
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

    public void setBeanList(List<ResponseHistoryAccessUnusualStaTop> beanList) {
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
