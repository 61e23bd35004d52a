/*
 * Holds one vendor row of a client count breakdown: a vendor label in two forms and the number of
 * clients counted for it, read and written only through plain getters and setters.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

public class CurrentVendorBeanData {
    private String clientVendor;
    private String clientVendorEn;
    /**
     * Primitive int, so the count reads 0 when it is never set.
     */
    private int count;

    public String getClientVendor() {
        return clientVendor;
    }

    public String getClientVendorEn() {
        return clientVendorEn;
    }

    public int getCount() {
        return count;
    }

    public void setClientVendor(String clientVendor) {
        this.clientVendor = clientVendor;
    }

    public void setClientVendorEn(String clientVendorEn) {
        this.clientVendorEn = clientVendorEn;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
