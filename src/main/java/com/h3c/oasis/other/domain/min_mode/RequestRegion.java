/*
 * Wraps a single region id as a long, which reads 0 until set.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestRegion {

    /**
     * regionId : 123
     */

    private long regionId;

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }
}
