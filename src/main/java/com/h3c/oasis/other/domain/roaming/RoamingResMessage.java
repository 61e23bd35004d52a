/*
 * Wraps one RoamingTestHistory; the public field and its getter and setter share the same
 * reference.
 */
package com.h3c.oasis.other.domain.roaming;

public class RoamingResMessage{
    public RoamingTestHistory roamingTestHistory;

    public RoamingTestHistory getRoamingTestHistory() {
        return roamingTestHistory;
    }

    public void setRoamingTestHistory(RoamingTestHistory roamingTestHistory) {
        this.roamingTestHistory = roamingTestHistory;
    }
}
