/*
 * Holds one detail row: integer fields C2, C5 and total plus a string RT, each read and written by
 * its own accessor.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseHistoryClientCountDetail {
    private int C2;
    private int C5;
    private String RT;
    /**
     * Not computed from C2 and C5 here; it keeps whatever setTotal stored.
     */
    private int total;

    public int getC2() {
        return this.C2;
    }

    public int getC5() {
        return this.C5;
    }

    public String getRT() {
        return this.RT;
    }

    public int getTotal() {
        return this.total;
    }

    public void setC2(int c2) {
        this.C2 = c2;
    }

    public void setC5(int c5) {
        this.C5 = c5;
    }

    public void setRT(String rt) {
        this.RT = rt;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
