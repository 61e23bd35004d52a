/*
 * Wraps a single String value, rdTp, with a getter and setter and no checks.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * 多功能控制设置
 */
public class FindAccurate {

    private String rdTp;
    public String getRdTp() {
        return rdTp;
    }

    public void setRdTp(String rdTp) {
        this.rdTp = rdTp;
    }
}
