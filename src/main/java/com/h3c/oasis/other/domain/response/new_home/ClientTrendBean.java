/*
 * Holds data for a client-count trend chart: points as charting-library Entry objects, matching
 * x-axis time labels, and peak values. calculateMaxCount picks arguments for
 * ArithmeticUtil.scaleAndOffset by the magnitude of a count.
 */
package com.h3c.oasis.other.domain.response.new_home;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import fenbevel.minmode.ArithmeticUtil;

public class ClientTrendBean {
    private int                maxClientCount;
    private List<Entry>        clientTrendList;
    public  List<String>       timeList;//x轴时间
    private int                maxPointCount;

    /**
     * Chooses the step by range. At 9900 and up it passes 1000; from 900 to 9899 it passes 100;
     * from 10 to 899 it passes 10, through two branches with the same arguments. Below 10,
     * including 0 and negatives, it returns 10 without calling the helper. For example, 950 takes
     * the 100 branch. It reads no field.
     */
    public int calculateMaxCount(int maxCount) {
        if (maxCount >= 9900) {
            return ArithmeticUtil.scaleAndOffset(maxCount, 1000, 1, 1000);
        } else if (maxCount >= 900) {
            return ArithmeticUtil.scaleAndOffset(maxCount, 100, 1, 100);
        } else if (maxCount >= 90) {
            return ArithmeticUtil.scaleAndOffset(maxCount, 10, 1, 10);
        } else if (maxCount >= 10) {
            return ArithmeticUtil.scaleAndOffset(maxCount, 10, 1, 10);
        }
        return 10;
    }

    public int getMaxClientCount() {
        return maxClientCount;
    }

    public void setMaxClientCount(int maxClientCount) {
        this.maxClientCount = maxClientCount;
    }

    public List<Entry> getClientTrendList() {
        return clientTrendList;
    }

    public void setClientTrendList(List<Entry> clientTrendList) {
        this.clientTrendList = clientTrendList;
    }

    public int getMaxPointCount() {
        return maxPointCount;
    }

    public void setMaxPointCount(int maxPointCount) {
        this.maxPointCount = maxPointCount;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }
}
