/*
 * Request body that looks up the shop of a device serial: a page (start, size) of a region,
 * sorted by orderby, ascending or not.
 */
package com.h3c.oasis.other.domain.requset.scanOpening;

public class RequestDevShop {

    private String devSn;
    private long regionId;
    private int start;
    private int size;
    private String orderby;
    private boolean ascending;

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

}
