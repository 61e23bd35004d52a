/*
 * Mutable pair of a long and a string, with constructors for either value or both.
 */
package com.h3c.oasis.base.domain.common;

public class LongStrBean {
    private long longValue;
    private String strValue;

    public LongStrBean() {
    }

    public LongStrBean(String strValue) {

        this.strValue = strValue;
    }

    public LongStrBean(long longValue) {

        this.longValue = longValue;
    }

    public LongStrBean(long longValue, String strValue) {
        this.longValue = longValue;
        this.strValue = strValue;
    }

    public long getLongValue() {
        return longValue;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setLongValue(long longValue) {
        this.longValue = longValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    /**
     * Maps a null strValue to an empty string, so the result is never null. The long never appears
     * in the text: for example, new LongStrBean(42) prints as an empty string.
     */
    @Override
    public String toString() {
        return strValue == null ? "" : strValue;
    }
}
