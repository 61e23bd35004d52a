/*
 * Mutable pair of an int and a string whose toString shows only the string.
 */
package com.h3c.oasis.base.domain.common;

public class IntStrBean {
    private int intValue;
    private String strValue;

    public IntStrBean() {

    }

    public IntStrBean(int intValue) {
        this.intValue = intValue;
    }

    public IntStrBean(String strValue) {
        this.strValue = strValue;
    }

    public IntStrBean(int intValue, String strValue) {
        this.intValue = intValue;
        this.strValue = strValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getStrValue() {
        return strValue;
    }


    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    /**
     * Returns strValue unchanged, so a bean built with only an int gives null here, whereas
     * LongStrBean returns an empty string in the same case.
     */
    @Override
    public String toString() {
        return strValue;
    }
}
