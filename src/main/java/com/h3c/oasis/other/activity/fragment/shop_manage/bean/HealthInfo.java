/*
 * Holds five counts for a shop health summary: bad, good, normal, offline and total. Each is an
 * int that defaults to 0, and nothing here checks that total matches the sum of the others.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 店铺健康信息状态（店铺健康信息Top）
 *
 */
public class HealthInfo {
    private int bad;
    private int good;
    private int normal;
    private int offline;
    private int total;

    public int getBad() {
        return bad;
    }

    public int getGood() {
        return good;
    }

    public int getNormal() {
        return normal;
    }

    public int getOffline() {
        return offline;
    }

    public int getTotal() {
        return total;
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

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
