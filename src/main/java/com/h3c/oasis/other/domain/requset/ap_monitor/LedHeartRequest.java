/*
 * Request carrying a device serial, a numeric shop id and a list of AP entries, each with a name,
 * serial, group and mode. AP is an inner, non-static class, so getAPObj is the way to create
 * entries through an existing request. It returns a new empty entry on every call. The caller
 * fills the entries and collects them into the list passed to setApList.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import java.util.List;

public class LedHeartRequest {
    private String devSN;
    private long shopId;
    /**
     * Stays null until setApList is called, and the list is stored as given rather than copied.
     */
    private List<AP> apList;

    public LedHeartRequest.AP getAPObj() {
        return new AP();
    }

    public List<LedHeartRequest.AP> getApList() {
        return this.apList;
    }

    public String getDevSN() {
        return this.devSN;
    }

    public long getShopId() {
        return this.shopId;
    }

    public void setApList(List<LedHeartRequest.AP> apList) {
        this.apList = apList;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    /**
     * Each AP holds an implicit reference to the LedHeartRequest that created it.
     */
    public class AP {
        private String apName;
        private String apDevSN;
        private String apGroupName;
        private String apMode;

        public String getApDevSN() {
            return this.apDevSN;
        }

        public String getApGroupName() {
            return this.apGroupName;
        }

        public String getApMode() {
            return this.apMode;
        }

        public String getApName() {
            return this.apName;
        }

        public void setApDevSN(String apDevSN) {
            this.apDevSN = apDevSN;
        }

        public void setApGroupName(String apGroupName) {
            this.apGroupName = apGroupName;
        }

        public void setApMode(String apMode) {
            this.apMode = apMode;
        }

        public void setApName(String apName) {
            this.apName = apName;
        }
    }
}
