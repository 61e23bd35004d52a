/*
 * Request carrying a device serial, a numeric shop id and a list of AP entries, each holding a
 * name, serial, group, mode and integer status. AP is an inner, non-static class, so an entry
 * needs an enclosing ApLightRequest to exist. getAPObj returns a fresh empty entry on every call.
 * The caller fills each entry, collects the entries into a list and hands that list to setApList.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import java.util.List;

public class ApLightRequest {
    private String devSN;
    private long shopId;
    /**
     * Null until setApList is called. The class never creates or copies the list and stores the
     * caller's reference as given.
     */
    private List<AP> apList;

    public AP getAPObj() {
        return new AP();
    }

    public List<AP> getApList() {
        return this.apList;
    }

    public String getDevSN() {
        return this.devSN;
    }

    public long getShopId() {
        return this.shopId;
    }

    public void setApList(List<AP> apList) {
        this.apList = apList;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public class AP {
        private String apName;
        private String apDevSN;
        private String apGroupName;
        private String apMode;
        /**
         * Defaults to 0, and this class never interprets its value.
         */
        private int status;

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

        public int getStatus() {
            return this.status;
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

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
