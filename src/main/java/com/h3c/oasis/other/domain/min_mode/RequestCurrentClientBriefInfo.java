/*
 * Holds a device serial and a shop id for a client summary request.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * @ClassName: RequestCurrentClientBriefInfo
 * @Description 客户端信息接口入参对象
 */
public class RequestCurrentClientBriefInfo {
    /**
     * devSN is public, so it can be written without setDevSN; both paths change the same field.
     */
    public String devSN;
    private String shopId;

    public String getDevSN() {
        return this.devSN;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
