/*
 * Body of a start-diagnosis request: the shop id (as text) and the serial number and type of each
 * device of the shop that the diagnosis runs on.
 */
package com.h3c.oasis.other.domain.requset.shop_manage;

import java.util.List;

public class ShopDiagnosisRequest {

    private String shopId;
    private List<DeviceSn> devSNList;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public List<DeviceSn> getDevSNList() {
        return devSNList;
    }

    public void setDevSNList(List<DeviceSn> devSNList) {
        this.devSNList = devSNList;
    }

    /**
     * Makes a new, empty device entry for the device list.
     */
    public DeviceSn getDeviceSn() {
        return new DeviceSn();
    }

    public static class DeviceSn {
        private String devSN;
        private String type;

        public String getDevSN() {
            return devSN;
        }

        public void setDevSN(String devSN) {
            this.devSN = devSN;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
