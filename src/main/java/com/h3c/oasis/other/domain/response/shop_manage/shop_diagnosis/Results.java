/*
 * Joins the two diagnosis sections, configuration checks and running state, under one object.
 * Either section stays null until set, so a caller reading getCfgDetect().getStatus() must check
 * for null first.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis;

/**
 * shop diagnosis detect results
 */

public class Results {
    private CfgDetect cfgDetect;
    private OperatingState operatingState;

    public CfgDetect getCfgDetect() {
        return cfgDetect;
    }

    public OperatingState getOperatingState() {
        return operatingState;
    }

    public void setCfgDetect(CfgDetect cfgDetect) {
        this.cfgDetect = cfgDetect;
    }

    public void setOperatingState(OperatingState operatingState) {
        this.operatingState = operatingState;
    }
}
