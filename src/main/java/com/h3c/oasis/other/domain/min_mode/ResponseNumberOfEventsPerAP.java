/*
 * Holds a list of ApEvent entries and an integer totalCount, each with a plain getter and setter.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class ResponseNumberOfEventsPerAP {
    private List<ApEvent> eventList;
    /**
     * Set independently of eventList, so it need not match that list's size.
     */
    private int totalCount;

    public List<ApEvent> getEventList() {
        return this.eventList;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setEventList(List<ApEvent> eventList) {
        this.eventList = eventList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
