/*
 * Carries three independent int counts (arrears, downtime and would-arrears) that are set and read
 * separately. No total is derived from them.
 */
package com.h3c.oasis.other.domain.response.license;

/**
 * Title: LicenseCountBean
 * <p>
 * Description:获取3种license数量
 */

public class LicenseCountBean {

    /**
     * Each count starts at 0, so an unset count cannot be told apart from a real zero.
     */
    private int arrearsCount;
    private int downtimeCount;
    private int wouldArrearsCount;

    public int getArrearsCount() {
        return arrearsCount;
    }

    public int getDowntimeCount() {
        return downtimeCount;
    }

    public int getWouldArrearsCount() {
        return wouldArrearsCount;
    }

    public void setArrearsCount(int arrearsCount) {
        this.arrearsCount = arrearsCount;
    }

    public void setDowntimeCount(int downtimeCount) {
        this.downtimeCount = downtimeCount;
    }

    public void setWouldArrearsCount(int wouldArrearsCount) {
        this.wouldArrearsCount = wouldArrearsCount;
    }
}
