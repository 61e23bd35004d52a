/*
 * Holds three strings, AET, AuET and time, each with a plain getter and setter and no parsing or
 * checks.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseStaUpUsedTime {
    /**
     * The names keep their capitals, so the accessors are getAET, setAET, getAuET and setAuET.
     */
    private String AET;
    private String AuET;
    private String time;

    public String getAET() {
        return this.AET;
    }

    public String getAuET() {
        return this.AuET;
    }

    public String getTime() {
        return this.time;
    }

    public void setAET(String AET) {
        this.AET = AET;
    }

    public void setAuET(String auET) {
        this.AuET = auET;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
