/*
 * One row of the current-clients brief: a name, its client count and the filter that lists
 * those clients.
 */
package com.h3c.oasis.other.domain.min_mode;

public class CurrentClientBriefInfoDetail {

    private String name;
    private int count;
    private CurrentClientBriefInfoDetailFilter filter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public CurrentClientBriefInfoDetailFilter getFilter() {
        return filter;
    }

    public void setFilter(CurrentClientBriefInfoDetailFilter filter) {
        this.filter = filter;
    }

}
