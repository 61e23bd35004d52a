/*
 * Bundles bar-chart data: the source ApEvent list, the BarEntry points, the largest value, maxY,
 * pointCount and type, plus the request status and failure text. Callers fill every field through
 * the setters, since the class computes nothing into its own state. calculateMaxCount picks
 * arguments by the size of a count and hands the count to ArithmeticUtil.scaleAndOffset. It only
 * returns that result, which a caller can then store with setMaxY.
 */
package com.h3c.oasis.other.domain.min_mode.health;

import com.github.mikephil.charting.data.BarEntry;
import com.h3c.oasis.other.domain.min_mode.ApEvent;

import java.util.List;

import fenbevel.minmode.ArithmeticUtil;

public class ApOfflineRestartBean {
    private int requestStatus;
    private String failReason;
    private float maxValue;
    private int type;
    private int maxY;
    private int pointCount;
    private int noDataDesc;
    private List<ApEvent> beanList;
    private List<BarEntry> barEntryList;

    /**
     * Chooses step arguments by range. From 9900 up it passes 1000 twice, from 900 to 9899 it
     * passes 100, and from 10 to 899 both lower branches pass 10. Below 10, including zero and
     * negative counts, it returns a fixed 10 without calling ArithmeticUtil. For example, 950
     * takes the 100 branch, 45 takes the 10 branch and 7 returns 10.
     */
    public int calculateMaxCount(int maxCount) {
        if (maxCount >= 9900) {
            return ArithmeticUtil.scaleAndOffset(maxCount, 1000,  1, 1000);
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

    public List<ApEvent> getBeanList() {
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

    public int getNoDataDesc() {
        return noDataDesc;
    }

    public int getPointCount() {
        return pointCount;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public int getType() {
        return type;
    }

    public void setBarEntryList(List<BarEntry> barEntryList) {
        this.barEntryList = barEntryList;
    }

    public void setBeanList(List<ApEvent> beanList) {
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

    public void setNoDataDesc(int noDataDesc) {
        this.noDataDesc = noDataDesc;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setType(int type) {
        this.type = type;
    }
}
