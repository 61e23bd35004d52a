/*
 * One row of a ranked list: an int percent, a display value string, transmitTraffic, clientCount,
 * and the identifiers apName, apSN, acSN and shopId. It has no logic. The implicit no-argument
 * constructor leaves numbers at 0 and strings null.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

public class ApTopBeanData {
    /**
     * percent is an int, unlike ApGridBean's string percent, so no fraction is kept and any
     * formatting is left to the caller.
     */
    private int percent;
    /**
     * value is separate text next to the numeric transmitTraffic and clientCount, and nothing here
     * keeps it consistent with them.
     */
    private String value;
    private double transmitTraffic;
    private int clientCount;
    private String apName;
    private String apSN;
    private String acSN;
    private String shopId;

    public String getAcSN() {
        return acSN;
    }

    public String getApName() {
        return apName;
    }

    public String getApSN() {
        return apSN;
    }

    public int getClientCount() {
        return clientCount;
    }

    public int getPercent() {
        return percent;
    }

    public String getShopId() {
        return shopId;
    }

    public double getTransmitTraffic() {
        return transmitTraffic;
    }

    public String getValue() {
        return value;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTransmitTraffic(double transmitTraffic) {
        this.transmitTraffic = transmitTraffic;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
