/*
 * Holds a count trend line as chart Entry points, together with the X and Y axis maxima, a request
 * status and an int title value. calculateMaxCount is static here, so a caller can size the axis
 * without an instance and store the result with setMaxY. copyData moves only the chart data
 * between beans.
 */
package com.h3c.oasis.other.domain.trend;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import fenbevel.minmode.ArithmeticUtil;

/**
 * 总量的封装类
 */
public class TrendCountBean {
    /**
     * 0-->无请求,1-->请求中，2--> 请求完成，需要修改UI
     */
    private int appReqStatus;
    private List<Entry> entryList;
    private int maxY;
    private int maxX;
    private int titleStr;

    public static int calculateMaxCount(int maxValue) {
        // A value below 10, including zero or a negative, keeps this default of 10. For 950 the
        // 900 branch runs with (950, 100, 1, 100).
        int count = 10;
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

    /**
     * Copies the axis maxima and the entry list reference from another bean, so both beans then
     * share one list. appReqStatus and titleStr are left untouched. A null source resets only the
     * three copied fields to zero or null.
     */
    public void copyData(TrendCountBean trendCountBean) {
        if (trendCountBean == null) {
            this.maxY = 0;
            this.maxX = 0;
            this.entryList = null;
            return;
        }
        this.maxY = trendCountBean.getMaxY();
        this.maxX = trendCountBean.getMaxX();
        this.entryList = trendCountBean.getEntryList();
    }

    public int getAppReqStatus() {
        return appReqStatus;
    }

    public List<Entry> getEntryList() {
        return entryList;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getTitleStr() {
        return titleStr;
    }

    public void setAppReqStatus(int appReqStatus) {
        this.appReqStatus = appReqStatus;
    }

    public void setEntryList(List<Entry> entryList) {
        this.entryList = entryList;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setTitleStr(int titleStr) {
        this.titleStr = titleStr;
    }
}
