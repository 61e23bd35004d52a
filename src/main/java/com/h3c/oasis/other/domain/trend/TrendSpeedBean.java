/*
 * Holds a network speed trend for one port: upload and download Entry lists, each with its own
 * Y-axis top and unit string, plus a shared maximum value, a point count and a request status. The
 * static helpers turn a raw maximum into a {Y value, unit index} pair by repeated division by
 * 1024. getMaxValue turns such a pair back into a raw value for comparison with the data. copyData
 * moves chart data between instances, while setDefault clears everything, including the port and
 * the request status.
 */
package com.h3c.oasis.other.domain.trend;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntIfBean;

import java.util.List;

import fenbevel.minmode.ArithmeticUtil;

/**
 * 网速趋势封装对应的Bean
 */
public class TrendSpeedBean {
    private DevMntIfBean currDevIf; // 当前数据对应的端口
    private int appReqStatus;
    public List<Entry> upEntryList;
    private int upMaxY;
    private String upUnit;

    public List<Entry> downEntryList;
    private int downMaxY;
    private String downUnit;

    private int maxPoint;

    private float maxValue;

    /**
     * Copies the scale fields and both entry list references, so the two beans share the same
     * lists afterwards. currDevIf and appReqStatus are not copied. A null source clears the same
     * eight fields, unlike setDefault, which also resets the port and the status.
     */
    public void copyData(TrendSpeedBean trendSpeedBean) {
        if (trendSpeedBean == null) {
            this.maxValue = 0;
            this.upMaxY = 0;
            this.downMaxY = 0;
            this.maxPoint = 0;
            this.upUnit = null;
            this.downUnit = null;
            this.upEntryList = null;
            this.downEntryList = null;
            return;
        }
        this.maxValue = trendSpeedBean.getMaxValue();
        this.upMaxY = trendSpeedBean.getUpMaxY();
        this.downMaxY = trendSpeedBean.getDownMaxY();
        this.maxPoint = trendSpeedBean.getMaxPoint();
        this.upUnit = trendSpeedBean.getUpUnit();
        this.downUnit = trendSpeedBean.getDownUnit();
        this.upEntryList = trendSpeedBean.getUpEntryList();
        this.downEntryList = trendSpeedBean.getDownEntryList();
    }

    public int getAppReqStatus() {
        return appReqStatus;
    }

    public DevMntIfBean getCurrDevIf() {
        return currDevIf;
    }

    public List<Entry> getDownEntryList() {
        return downEntryList;
    }

    public int getDownMaxY() {
        return downMaxY;
    }

    public String getDownUnit() {
        return downUnit;
    }

    public int getMaxPoint() {
        return maxPoint;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public List<Entry> getUpEntryList() {
        return upEntryList;
    }

    public int getUpMaxY() {
        return upMaxY;
    }

    public String getUpUnit() {
        return upUnit;
    }

    public void setAppReqStatus(int appReqStatus) {
        this.appReqStatus = appReqStatus;
    }

    public void setCurrDevIf(DevMntIfBean currDevIf) {
        this.currDevIf = currDevIf;
    }

    /**
     * Returns the bean to its initial state by clearing the chart data, dropping the port
     * reference and setting appReqStatus back to 0.
     */
    public void setDefault() {
        this.appReqStatus = 0;
        this.maxValue = 0;
        this.upMaxY = 0;
        this.downMaxY = 0;
        this.maxPoint = 0;
        this.upUnit = null;
        this.downUnit = null;
        this.upEntryList = null;
        this.downEntryList = null;
        this.currDevIf = null;
    }

    public void setDownEntryList(List<Entry> downEntryList) {
        this.downEntryList = downEntryList;
    }

    public void setDownMaxY(int downMaxY) {
        this.downMaxY = downMaxY;
    }

    public void setDownUnit(String downUnit) {
        this.downUnit = downUnit;
    }

    public void setMaxPoint(int maxPoint) {
        this.maxPoint = maxPoint;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setUpEntryList(List<Entry> upEntryList) {
        this.upEntryList = upEntryList;
    }

    public void setUpMaxY(int upMaxY) {
        this.upMaxY = upMaxY;
    }

    public void setUpUnit(String upUnit) {
        this.upUnit = upUnit;
    }

    /**
     * 根据Y轴的值来确定maxValue的值
     *
     * @param yAndUnit 数组为{Y轴的值，单位等级}
     */
    public static float getMaxValue(int[] yAndUnit) {
        // Reverses computeYAndUnit by multiplying yAndUnit[0] by 1024 once per unit step. For
        // example, {3, 2} gives 3 × 1024 × 1024 = 3145728. A unit index of 0 or below returns the
        // Y value unchanged. The array needs at least two elements.
        float maxValue = yAndUnit[0] * 1f;
        for (int i = 0; i < yAndUnit[1]; i++) {
            maxValue = maxValue * 1024f;
        }
        return maxValue;
    }

    /**
     * 计算得出左边的Y轴值和其对应的等级。
     */
    public static int[] computeYAndUnit(float maxValue) {
        // Index 0 receives the axis value and index 1 counts the unit steps; both start at 0.
        int[] yAndUnit = new int[2]; // 左侧轴的单位[Y轴的值，单位下标]
        // Divides by 1024 while the value is at least 1000, at most three times. For example,
        // 2500000 becomes about 2441.4, then about 2.38, and stops at unit index 2. Once the cap
        // is reached, the value may stay at 1000 or above.
        while (maxValue >= 1000 && yAndUnit[1] < 3) { // 最大单位为GB
            ++yAndUnit[1];
            maxValue /= 1024;
        }
        // The cast truncates toward zero, so 2.38 becomes 2 and 5.9 becomes 5.
        int maxValueTemp = (int) maxValue;
        // Values above 5 go to ArithmeticUtil.scaleAndOffset with (value, 10, 1, 10). Values of 5
        // or less, including zero, get one added, so 2 gives an axis value of 3 and 2500000 yields
        // {3, 2}.
        if (maxValueTemp > 5) {
            int count = ArithmeticUtil.scaleAndOffset(maxValueTemp, 10, 1, 10);
            yAndUnit[0] = count;
        } else {// 不超过5时取值加1
            yAndUnit[0] = maxValueTemp + 1;
        }
        return yAndUnit;
    }

    /**
     * Follows the same steps as computeYAndUnit but allows one more division, so the unit index
     * can reach 4.
     */
    public static int[] computeYAndUnit2(float maxValue) {
        int[] yAndUnit = new int[2]; // 左侧轴的单位[Y轴的值，单位下标]
        while (maxValue >= 1000 && yAndUnit[1] < 4) { // 最大单位为TB
            ++yAndUnit[1];
            maxValue /= 1024;
        }
        int maxValueTemp = (int) maxValue;
        if (maxValueTemp > 5) {
            int count = ArithmeticUtil.scaleAndOffset(maxValueTemp, 10, 1, 10);
            yAndUnit[0] = count;
        } else {// 不超过5时取值加1
            yAndUnit[0] = maxValueTemp + 1;
        }
        return yAndUnit;
    }

    /**
     * 计算得出左边的Y轴值和其对应的等级。
     */
    public static int[] computeYAndUnit(float maxValue,int maxUnitCount) {
        // Generalises the two variants with a caller-chosen cap: 3 matches computeYAndUnit and 4
        // matches computeYAndUnit2. A cap of 0 or below skips division entirely; for example, 1500
        // with a cap of 0 sends 1500 to scaleAndOffset at unit index 0.
        int[] yAndUnit = new int[2]; // 左侧轴的单位[Y轴的值，单位下标]
        while (maxValue >= 1000 && yAndUnit[1] < maxUnitCount) { // 单位下标最大为maxUnitCount
            ++yAndUnit[1];
            maxValue /= 1024;
        }
        int maxValueTemp = (int) maxValue;
        if (maxValueTemp > 5) {
            int count = ArithmeticUtil.scaleAndOffset(maxValueTemp, 10, 1, 10);
            yAndUnit[0] = count;
        } else {// 不超过5时取值加1
            yAndUnit[0] = maxValueTemp + 1;
        }
        return yAndUnit;
    }
}
