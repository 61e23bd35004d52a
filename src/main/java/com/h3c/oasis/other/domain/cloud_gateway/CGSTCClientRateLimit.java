/*
 * Holds a client rate-limit setting: an enable flag plus a mode and a value for each direction,
 * inbound and outbound, stored through plain accessors.
 */
package com.h3c.oasis.other.domain.cloud_gateway;

public class CGSTCClientRateLimit {

    /**
     * Enable defaults to false and the four ints to 0; no setter checks ranges or whether a mode
     * fits its value.
     */
    private boolean Enable;
    private int InMode;
    private int Inbound;
    private int OutMode;
    private int Outbound;

    public int getInMode() {
        return InMode;
    }

    public int getInbound() {
        return Inbound;
    }

    public int getOutMode() {
        return OutMode;
    }

    public int getOutbound() {
        return Outbound;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public void setInMode(int inMode) {
        InMode = inMode;
    }

    public void setInbound(int inbound) {
        Inbound = inbound;
    }

    public void setOutMode(int outMode) {
        OutMode = outMode;
    }

    public void setOutbound(int outbound) {
        Outbound = outbound;
    }
}
