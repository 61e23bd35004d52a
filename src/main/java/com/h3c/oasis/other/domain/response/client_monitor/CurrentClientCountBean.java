/*
 * Holds online client counts: a total plus counts split into old and new clients, exposed as
 * public fields and through getters and setters. Nothing here checks that old plus new equals the
 * total.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

public class CurrentClientCountBean {
    public int totalCount;
    public int oldCount;
    public int newCount;

    /**
     * 总在线
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    public int getOldCount() {
        return oldCount;
    }

    public void setOldCount(int oldCount) {
        this.oldCount = oldCount;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }
}
