/*
 * Holds one team member's duty, name and contact info as text; setters store values unchanged and
 * each getter returns an empty string in place of null, so an unset member reads as three empty
 * strings.
 */
package com.h3c.oasis.other.activity.fragment.report.request;

/**
 * 团队成员
 */

public class ReqAddReportMember {

    private String duty;
    private String name;
    private String contactInfo;

    public String getContactInfo() {
        return contactInfo == null ? "" : contactInfo;
    }

    public String getDuty() {
        return duty == null ? "" : duty;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setName(String name) {
        this.name = name;
    }
}
