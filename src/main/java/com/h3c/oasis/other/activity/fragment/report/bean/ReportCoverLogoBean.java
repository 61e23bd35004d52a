/*
 * Holds two file path strings, coverPath and logoPath, with plain accessors; both are null until
 * set.
 */
package com.h3c.oasis.other.activity.fragment.report.bean;

public class ReportCoverLogoBean {
    private String coverPath;
    public String logoPath;

    public String getCoverPath() {
        return coverPath;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
