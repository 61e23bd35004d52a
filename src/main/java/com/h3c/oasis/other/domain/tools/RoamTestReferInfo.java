/*
 * Holds three reference values for a roam test: an integer base value, a float coefficient and an
 * integer optimal value. They are stored as given with no range checks, and unset fields read as
 * zero.
 */
package com.h3c.oasis.other.domain.tools;

public class RoamTestReferInfo {
    private int baseValue;
    private float coefficient;
    private int optimalValue;

    public int getBaseValue() {
        return baseValue;
    }

    public float getCoefficient() {
        return coefficient;
    }

    public int getOptimalValue() {
        return optimalValue;
    }

    public void setBaseValue(int baseValue) {
        this.baseValue = baseValue;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public void setOptimalValue(int optimalValue) {
        this.optimalValue = optimalValue;
    }
}
