/*
 * Holds the data behind a client health bar chart: the raw point list, the chart BarEntry list,
 * the axis and value maxima, the point count, and a request status with its failure reason.
 * Callers fill every field through setters. requestStatus is a plain int, so the documented 0 to 3
 * meanings are not enforced. The only computation, calculateMaxCount, picks a Y-axis top from a
 * maximum count.
 */
package com.h3c.oasis.other.domain.trend;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

import fenbevel.minmode.ArithmeticUtil;

/**
 * 终端健康封装类
 */
public class TrendClientHealthBean {
    private List<ClientHealthPointBean> beanList;
    private List<BarEntry> barEntryList;
    /**
     * Y轴最大值
     */
    private int maxY;
    /**
     * 数据点最大值
     */
    private float maxValue;
    /**
     * 数据点的数量
     */
    private int pointCount;
    /**
     * 0-->无请求,1-->请求中，2--> 请求完成，需要修改UI,3-->请求数据失败
     */
    private int requestStatus;
    /**
     * 失败原因
     */
    private String failReason;

    /**
     * 计算最大值
     *
     * @param maxValue 最大值
     */
    public int calculateMaxCount(int maxValue) {
        // When the value is below 10, including zero and negatives, no branch matches and 10 is
        // returned unchanged.
        int count = 10;
        // Thresholds are checked from largest to smallest, so the first match wins. For 12000 the
        // first branch passes (12000, 1000, 1, 1000), and for 120 the third passes (120, 10, 1,
        // 10). The last two branches pass identical arguments, differing only in their lower
        // bound.
        if (maxValue >= 9900) {
            count = ArithmeticUtil.scaleAndOffset(maxValue, 1000, 1, 1000);
        } else if (maxValue >= 900) {
            count = ArithmeticUtil.scaleAndOffset(maxValue, 100, 1, 100);
        } else if (maxValue >= 90) {
            count = ArithmeticUtil.scaleAndOffset(maxValue, 10, 1, 10);
        } else if (maxValue >= 10) {
            count = ArithmeticUtil.scaleAndOffset(maxValue, 10, 1, 10);
        }
        return count;
    }

    public List<BarEntry> getBarEntryList() {
        return barEntryList;
    }

    public List<ClientHealthPointBean> getBeanList() {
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

    public void setBeanList(List<ClientHealthPointBean> beanList) {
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
