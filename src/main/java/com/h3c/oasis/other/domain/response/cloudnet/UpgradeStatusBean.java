/*
 * Holds one device's upgrade progress: its serial, an event message, a percent, an int status and
 * an updating flag.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

public class UpgradeStatusBean {

    private String devSN;
    private String eventMessage;
    /**
     * Kept as a String, so callers must parse it before using it as a number.
     */
    private String percent;
    private int status;
    private boolean bIsUpdating;

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The accessor names isbIsUpdating and setbIsUpdating come from the field name bIsUpdating;
     * renaming the field means renaming both accessors and their callers.
     */
    public boolean isbIsUpdating() {
        return bIsUpdating;
    }

    public void setbIsUpdating(boolean bIsUpdating) {
        this.bIsUpdating = bIsUpdating;
    }
}
