/*
 * Builds a paged scheme-list request in one of two modes. The two-argument constructor marks it as
 * a firstPage request with no local bean. The three-argument one stores the given local scheme as
 * the paging reference and marks it as nextPage. The page size defaults to 10 in both cases.
 */
package com.h3c.oasis.other.domain.requset.ai_adapter;

import com.h3c.oasis.other.domain.response.ai_adapter.OasisSchemeBean;

public class GetSchemeListBean {
        private String systemId;
        private String userName;
        private String active;
        /**
         * Page size sent with every request, 10 unless setLimit changes it; no lower or upper
         * bound is checked.
         */
        private int limit =10;
        private OasisSchemeBean local;
        public GetSchemeListBean(String systemId, String userName) {
            this.systemId = systemId;
            this.userName = userName;
            // No reference bean is stored here, so local stays null for firstPage requests.
            active="firstPage";
        }
    public GetSchemeListBean(String systemId, String userName, OasisSchemeBean local) {
        this.systemId = systemId;
        this.userName = userName;
        this.local = local;
        // nextPage is set even when local is null, so the mode depends only on which constructor
        // was used.
        active="nextPage";
    }

    public String getActive() {
        return active;
    }

    public int getLimit() {
        return limit;
    }

    public OasisSchemeBean getLocal() {
        return local;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getUserName() {
        return userName;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocal(OasisSchemeBean local) {
        this.local = local;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
