/*
 * Holds a paged request that names a gateway device by name and serial within a shop, through
 * plain unchecked getters and setters. Paging defaults to index 1 and size 1000, so a caller that
 * sets neither asks for the first thousand rows.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestGatewayPortBean {


    /**
     * devName : gateway_1-1-1
     * DevSN : 210235C2MHD18A000065
     * shopId : 1234543673443
     * shopName : Shop
     * pageIndex : 1
     * pageSize : 100
     */

    private String devName;
    /**
     * The field is capitalized, unlike devName, but its accessors are still getDevSN and setDevSN.
     */
    private String DevSN;
    private long shopId;
    private String shopName;
    private int pageIndex=1;//当前为第一页
    private int pageSize=1000;//当前一页展示的条目数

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

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
