/*
 * Wraps a single CurrentClientBriefInfoDetailFindAccurate as findAccurate, which stays null until
 * the setter is called, so readers must check for null.
 */
package com.h3c.oasis.other.domain.min_mode;

public class CurrentClientBriefInfoDetailFilter {

    private CurrentClientBriefInfoDetailFindAccurate findAccurate;

    public CurrentClientBriefInfoDetailFindAccurate getFindAccurate() {
        return findAccurate;
    }

    public void setFindAccurate(CurrentClientBriefInfoDetailFindAccurate findAccurate) {
        this.findAccurate = findAccurate;
    }
}
