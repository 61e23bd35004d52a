/*
 * Extends the AP detail query with a public findOpt object holding a status filter string. The
 * constructors run the parent setup first and then wrap the status in a new FindOpt.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;

public class ApStatusSearchRequest extends ApListInfoDetailRequest {
    public FindOpt findOpt;

    public ApStatusSearchRequest(String[] shops, boolean fitap, int limit, String active, String status) {
        // Passes null for local, matching the parent's shorter constructor.
        this(shops, fitap, limit, active, null, status);
    }

    public ApStatusSearchRequest(String[] shops, boolean fitap, int limit, String active, ApInfoDetailBean local, String status) {
        super(shops, fitap, limit, active, local);
        findOpt = new FindOpt(status);
    }

    public class FindOpt {
        public String status;

        public FindOpt(String status) {
            this.status = status;
        }

        /**
         * Returns the status field, and setApName below writes that same field.
         */
        public String getApName() {
            return this.status;
        }


        public void setApName(String apName) {
            status = apName;
        }
    }
}
