/*
 * Holds two boolean flags, display and isAdded, both false until their setters run.
 */
package com.h3c.oasis.other.activity.fragment.report.bean;

public class ReportTeamBean {
    private boolean display;
    private boolean isAdded;

    public boolean isAdded() {
        return isAdded;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }
}
