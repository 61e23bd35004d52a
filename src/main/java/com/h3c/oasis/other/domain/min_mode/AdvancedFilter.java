/*
 * Holds one filter condition: a key, an operator string, a min and a max bound and an int
 * unitConver, with min an int while max is a String.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 *高级筛选
 */
public class AdvancedFilter {
    private String key;
    private String max;
    private int min;
    private String operSymbol;
    private int unitConver;

    public String getKey() {
        return key;
    }

    public String getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public String getOperSymbol() {
        return operSymbol;
    }

    public int getUnitConver() {
        return unitConver;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setOperSymbol(String operSymbol) {
        this.operSymbol = operSymbol;
    }

    public void setUnitConver(int unitConver) {
        this.unitConver = unitConver;
    }

    {
        // This instance initializer runs on every construction before any setter call, so a new
        // filter starts with key "RdC", operator ">=", unitConver 1, max null and min at the int
        // default 0.
        setKey("RdC");
        setMax(null);
        setUnitConver(1);
        setOperSymbol(">=");
    }
}
