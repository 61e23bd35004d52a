/*
 * Holds one flag, lowerVersion, which is false until set; the getter and setter only read and
 * write it.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RadioWnm {
    private boolean lowerVersion;

    public boolean isLowerVersion() {
        return lowerVersion;
    }

    public void setLowerVersion(boolean lowerVersion) {
        this.lowerVersion = lowerVersion;
    }
}
