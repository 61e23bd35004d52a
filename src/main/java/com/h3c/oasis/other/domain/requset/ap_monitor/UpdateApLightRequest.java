/*
 * Carries a shop ID, LED mode, device serial and a list of AP entries as one request filled
 * through setters. Each AP entry holds a serial, group name, mode and name. Because AP is a
 * non-static inner class, every AP belongs to an enclosing request, and getAPObj hands out one
 * bound to this instance.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import java.util.List;

public class UpdateApLightRequest {
    private long shopId;
    private int ledMode;
    private String devSN;
    private List<AP> apList;

    /**
     * AP needs an enclosing instance, so outside code would otherwise have to write request.new
     * AP(). The new entry is not added to apList, so callers must put it in a list and pass that
     * list to setApList.
     */
    public AP getAPObj(){
        return new AP();
    }

    public List<AP> getApList() {
        return apList;
    }

    public String getDevSN() {
        return devSN;
    }

    public int getLedMode() {
        return ledMode;
    }

    public long getShopId() {
        return shopId;
    }

    public void setApList(List<AP> apList) {
        this.apList = apList;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setLedMode(int ledMode) {
        this.ledMode = ledMode;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public class AP {
        private String apDevSN;
        private String apGroupName;
        private String apMode;
        private String apName;

        public AP() {
        }

        public String getApDevSN() {
            return apDevSN;
        }

        public String getApGroupName() {
            return apGroupName;
        }

        public String getApMode() {
            return apMode;
        }

        public String getApName() {
            return apName;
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
