/*
 * Holds one logo URL; unlike the other request types, its getter returns null when the URL is
 * unset.
 */
package com.h3c.oasis.other.activity.fragment.report.request;

/**
 * logo
 */

public class ReqEditReportLogo {

    public String logoUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
