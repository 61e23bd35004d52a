/*
 * Holds one time point with good, normal and bad values stored as strings plus a boolean
 * filledFlag, each behind a plain getter and setter.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseHistoryApScore {
    private String bad;
    /**
     * Its getter uses the is-prefix form, isFilledFlag, while the string fields use get; it reads
     * false until set.
     */
    private boolean filledFlag;
    private String good;
    private String normal;
    private String time;

    public String getBad() {
        return this.bad;
    }

    public String getGood() {
        return this.good;
    }

    public String getNormal() {
        return this.normal;
    }

    public String getTime() {
        return this.time;
    }

    public boolean isFilledFlag() {
        return this.filledFlag;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public void setFilledFlag(boolean filledFlag) {
        this.filledFlag = filledFlag;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
