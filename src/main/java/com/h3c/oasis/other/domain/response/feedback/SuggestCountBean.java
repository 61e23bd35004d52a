/*
 * Holds four int counts in public fields with matching accessors, all starting at 0. totalCount is
 * stored as given and never summed from the others, so nothing here keeps it equal to the other
 * three counts combined.
 */
package com.h3c.oasis.other.domain.response.feedback;

public class SuggestCountBean {

    public int getNoProcessedCount() {
        return noProcessedCount;
    }

    public void setNoProcessedCount(int noProcessedCount) {
        this.noProcessedCount = noProcessedCount;
    }

    public int getProcessedCount() {
        return processedCount;
    }

    public void setProcessedCount(int processedCount) {
        this.processedCount = processedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int noProcessedCount;

    public int processedCount;
    public int totalCount;
    public int waitProcessedCount;

    public int getWaitProcessedCount() {
        return waitProcessedCount;
    }

    public void setWaitProcessedCount(int waitProcessedCount) {
        this.waitProcessedCount = waitProcessedCount;
    }
}
