/*
 * The base information of a delivery report: title, copyright line, delivery time and project
 * profile.
 */
package com.h3c.oasis.other.activity.fragment.report.bean;

/**
 * Mutable holder for a delivery report's base information, four private string fields each with
 * its own getter and setter; nothing is validated, so any value, null included, is stored and
 * returned as given.
 */
public class ReportBaseInfoBean {
    private String title;
    private String copyright;
    /**
     * The time is kept as plain text; this class parses or checks no date format.
     */
    private String time;
    private String profile;

    public String getCopyright() {
        return copyright;
    }

    public String getProfile() {
        return profile;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
