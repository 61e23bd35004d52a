/*
 * Small mutable holder pairing a boolean status with two int values.
 */
package com.h3c.oasis.base.domain.common;

public class BoolIntBean {

    private boolean status;
    private int value;
    /**
     * No constructor sets value2, so it stays 0 until setValue2 is called.
     */
    private int value2;

    public BoolIntBean() {
    }

    public BoolIntBean(boolean status) {
        this.status = status;
    }

    /**
     * Status is left false here, as it is in the no-argument constructor.
     */
    public BoolIntBean(int value) {
        this.value = value;
    }

    public BoolIntBean(boolean status, int value) {
        this.status = status;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getValue2() {
        return value2;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }
}
