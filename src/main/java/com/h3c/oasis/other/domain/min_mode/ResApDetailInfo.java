/*
 * Pairs a name with an integer score under apName and apScore; the score reads 0 until it is set.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResApDetailInfo {
    private String apName;
    private int apScore;

    public String getApName() {
        return this.apName;
    }

    public int getApScore() {
        return this.apScore;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApScore(int apScore) {
        this.apScore = apScore;
    }
}
