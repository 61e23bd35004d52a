/*
 * Extends the AP detail query with a public findOpt object holding a match string for AP names.
 * Both constructors run the parent setup first and then wrap the match string in a new FindOpt.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;

public class ApNameSearchRequest extends ApListInfoDetailRequest {
    public FindOpt findOpt;

    public ApNameSearchRequest(String[] shops, boolean fitap, int limit, String active, String regularMatch) {
        // Passes null for local, matching the parent's shorter constructor.
        this(shops, fitap, limit, active, null, regularMatch);
    }


    public ApNameSearchRequest(String[] shops, boolean fitap, int limit, String active, ApInfoDetailBean local, String regularMatch) {
        super(shops, fitap, limit, active, local);
        findOpt = new FindOpt(regularMatch);
    }

    /**
     * Inner, non-static class, so each FindOpt is tied to the request that created it.
     */
    public class FindOpt {
        public String regularMatch;

        public FindOpt(String regularMatch) {
            this.regularMatch = regularMatch;
        }

        public String getRegularMatch() {
            return this.regularMatch;
        }


        public void setRegularMatch(String regularMatch) {
            this.regularMatch = regularMatch;
        }
    }
}
