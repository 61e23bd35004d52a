/*
 * Links a device serial number to an integer mode and a list of Policy rules. All three are stored
 * exactly as given.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class URMultiple {
    private String devSN;
    private int mode;
    /**
     * Kept by reference, so setRules and getRules share the caller's list.
     */
    private List<Policy> rules;

    public String getDevSN() {
        return devSN;
    }

    public int getMode() {
        return mode;
    }

    public List<Policy> getRules() {
        return rules;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRules(List<Policy> rules) {
        this.rules = rules;
    }
}
