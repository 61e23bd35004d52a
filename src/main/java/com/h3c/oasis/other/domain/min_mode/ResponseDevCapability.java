/*
 * Holds a single integer bootMode, which reads 0 until setBootMode assigns it.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseDevCapability {
    private int bootMode;

    public int getBootMode() {
        return this.bootMode;
    }

    public void setBootMode(int bootMode) {
        this.bootMode = bootMode;
    }
}
