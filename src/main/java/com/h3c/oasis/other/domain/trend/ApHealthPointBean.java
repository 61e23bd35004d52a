/*
 * Stores one time slot of AP health as a time label and three counts. The counts are independent
 * ints, so nothing here makes them add up to a total or rejects negative values, and unset counts
 * read as zero.
 */
package com.h3c.oasis.other.domain.trend;

/**
 * AP在线健康的点数据封装类
 */
public class ApHealthPointBean {
    /**
     * 点的时间标签
     */
    private String time;
    /**
     * good point count
     */
    private int good;
    /**
     * normal point count
     */
    private int normal;
    /**
     * bad point count
     */
    private int bad;

    public int getBad() {
        return bad;
    }

    public int getGood() {
        return good;
    }

    public int getNormal() {
        return normal;
    }

    public String getTime() {
        return time;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
