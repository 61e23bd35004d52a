/*
 * Identifies a device panel request by shop and device. The four-argument constructor fills every
 * field at once. The no-argument constructor leaves shopId at 0 and the strings null for the
 * setters to fill.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestOtherPanelBean {

    /**
     * shopId : 123456
     * shopName : shop-example
     * devName : gateway_1-1-1
     * DevSN : 210235C2MHD18A000065
     */

    private long shopId;
    private String shopName;
    private String devName;
    private String DevSN;

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevSN() {
        return DevSN;
    }

    public void setDevSN(String DevSN) {
        this.DevSN = DevSN;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    //自定义构造函数
    public RequestOtherPanelBean(long shopId, String shopName, String devName, String DevSN) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.devName = devName;
        this.DevSN = DevSN;
    }

    /**
     * Needed alongside the four-argument constructor, because declaring any constructor removes
     * Java's implicit default one.
     */
    public RequestOtherPanelBean() {
    }
}
