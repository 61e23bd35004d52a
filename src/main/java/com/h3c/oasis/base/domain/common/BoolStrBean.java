/*
 * Mutable pair of a boolean status and a string, where each constructor sets none, one or both of
 * the two.
 */
package com.h3c.oasis.base.domain.common;

public class BoolStrBean {
    private String strValue;
    private boolean status;

    public BoolStrBean() {

    }

    /**
     * strValue stays null here, so readers of getStrValue must allow for null.
     */
    public BoolStrBean(boolean status) {

        this.status = status;
    }

    /**
     * status stays false.
     */
    public BoolStrBean(String strValue) {

        this.strValue = strValue;
    }

    public BoolStrBean(boolean status, String strValue) {
        this.status = status;
        this.strValue = strValue;
    }

    public String getStrValue() {
        return strValue;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }
}
