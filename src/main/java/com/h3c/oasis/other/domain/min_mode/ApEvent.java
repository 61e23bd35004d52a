/*
 * Plain holder pairing an AP name and serial with an int eventType and a count; the explicit empty
 * constructor leaves the strings null and both ints 0.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * ap故障信息
 */
public class ApEvent {
    private String apName;
    private String apSN;
    private int eventType;
    /**
     * A count of 0 is also the default, so an unset event and one with zero occurrences look
     * alike.
     */
    private int count;

    public ApEvent() {
    }

    public String getApName() {
        return apName;
    }

    public String getApSN() {
        return apSN;
    }

    public int getCount() {
        return count;
    }

    public int getEventType() {
        return eventType;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
