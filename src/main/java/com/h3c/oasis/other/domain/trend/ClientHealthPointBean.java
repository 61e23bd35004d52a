/*
 * Stores one time slot of client health counts as a time label plus good, normal, bad, free and
 * total values. Each value is kept overall and again under the _5G and _24G suffixes. All sixteen
 * fields are set independently through plain setters, so no member keeps total equal to the sum of
 * the other counts. Nor does any member keep an overall count equal to its two suffixed
 * counterparts added together.
 */
package com.h3c.oasis.other.domain.trend;

/**
 * 终端健康的点数据封装类
 */
public class ClientHealthPointBean {
    private String time;
    private int good;
    private int normal;
    private int bad;
    /**
     * The per-band fields mirror the overall ones above, and their getters and setters keep the
     * same underscore names.
     */
    private int good_5G;
    private int normal_5G;
    private int bad_5G;

    private int good_24G;
    private int normal_24G;
    private int bad_24G;

    /**
     * The free count sits beside good, normal and bad as a fourth category, and the class does not
     * relate it to them in any way.
     */
    private int free;
    private int free_5G;
    private int free_24G;

    /**
     * Each total is stored as given rather than computed from the parts, so a caller that needs it
     * consistent must set it explicitly.
     */
    private int total;
    private int total_5G;
    private int total_24G;

    public int getBad() {
        return bad;
    }

    public int getBad_24G() {
        return bad_24G;
    }

    public int getBad_5G() {
        return bad_5G;
    }

    public int getFree() {
        return free;
    }

    public int getFree_24G() {
        return free_24G;
    }

    public int getFree_5G() {
        return free_5G;
    }

    public int getGood() {
        return good;
    }

    public int getGood_24G() {
        return good_24G;
    }

    public int getGood_5G() {
        return good_5G;
    }

    public int getNormal() {
        return normal;
    }

    public int getNormal_24G() {
        return normal_24G;
    }

    public int getNormal_5G() {
        return normal_5G;
    }

    public String getTime() {
        return time;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal_24G() {
        return total_24G;
    }

    public int getTotal_5G() {
        return total_5G;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }

    public void setBad_24G(int bad_24G) {
        this.bad_24G = bad_24G;
    }

    public void setBad_5G(int bad_5G) {
        this.bad_5G = bad_5G;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setFree_24G(int free_24G) {
        this.free_24G = free_24G;
    }

    public void setFree_5G(int free_5G) {
        this.free_5G = free_5G;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public void setGood_24G(int good_24G) {
        this.good_24G = good_24G;
    }

    public void setGood_5G(int good_5G) {
        this.good_5G = good_5G;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setNormal_24G(int normal_24G) {
        this.normal_24G = normal_24G;
    }

    public void setNormal_5G(int normal_5G) {
        this.normal_5G = normal_5G;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_24G(int total_24G) {
        this.total_24G = total_24G;
    }

    public void setTotal_5G(int total_5G) {
        this.total_5G = total_5G;
    }
}
