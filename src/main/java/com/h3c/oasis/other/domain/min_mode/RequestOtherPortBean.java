/*
 * Builds a paged port query for one device in a shop. Only the no-argument constructor sets the
 * paging defaults, to page 1 with 1000 rows. The four-argument constructor fills the shop and
 * device fields but leaves pageIndex and pageSize at 0, so its callers must set paging themselves.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestOtherPortBean {


    /**
     * shopId : 123456
     * shopName: shop-example
     * devName : gateway_1-1-1
     * DevSN : 210235C2MHD18A000065
     * pageIndex : 1
     * pageSize : 100
     */

    private long shopId;
    private String shopName;
    private String devName;
    private String DevSN;
    private int pageIndex;
    private int pageSize;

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

    /**
     * Does not call this(), so the paging defaults from the no-argument constructor are not
     * applied and both paging fields stay 0.
     */
    public RequestOtherPortBean(long shopId, String shopName, String devName, String DevSN) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.devName = devName;
        this.DevSN = DevSN;
    }

    public RequestOtherPortBean() {
        pageIndex = 1;//当前为第一页
        pageSize = 1000;//当前一页展示的条目数
    }
}
