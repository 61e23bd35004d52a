/*
 * Groups a list of ResponseHistoryClientCountDetail rows with three integer maxima, C2Max, C5Max
 * and totalMax, each set and read through plain accessors.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class ResponseHistoryClientCount {
    /**
     * Nothing here derives these maxima from details; they hold whatever the setters last received
     * and are 0 before that.
     */
    private int C2Max;
    private int C5Max;
    private List<ResponseHistoryClientCountDetail> details;
    private int totalMax;

    public int getC2Max() {
        return this.C2Max;
    }

    public int getC5Max() {
        return this.C5Max;
    }

    public List<ResponseHistoryClientCountDetail> getDetails() {
        return this.details;
    }

    public int getTotalMax() {
        return this.totalMax;
    }

    public void setC2Max(int c2Max) {
        this.C2Max = c2Max;
    }

    public void setC5Max(int c5Max) {
        this.C5Max = c5Max;
    }

    public void setDetails(List<ResponseHistoryClientCountDetail> details) {
        this.details = details;
    }

    public void setTotalMax(int totalMax) {
        this.totalMax = totalMax;
    }
}
