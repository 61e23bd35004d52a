/*
 * Plain value object naming a device, its shop and an integer type, with unchecked getters and
 * setters for each field.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestWanSync {
    /**
     * The field is spelt DevSN while its accessors are getDevSN and setDevSN, so code that reads
     * field names directly sees the capitalised form.
     */
    private String DevSN;
    private String devName;
    private long shopId;
    private String shopName;
    private int type;

    public String getDevName() {
        return this.devName;
    }

    public String getDevSN() {
        return this.DevSN;
    }

    public long getShopId() {
        return this.shopId;
    }

    public String getShopName() {
        return this.shopName;
    }

    public int getType() {
        return this.type;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.DevSN = devSN;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
