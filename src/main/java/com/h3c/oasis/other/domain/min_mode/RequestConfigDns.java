/*
 * Names a device and a shop for reading DNS settings. Its setters return the same instance, so
 * calls can be chained while building it.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * @ClassName: RequestConfigDns
 * @Description 获取DNS配置接口对象
 */
public class RequestConfigDns {
    private String DevSN;
    private String devName;
    private long shopId;
    private String shopName;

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

    /**
     * Returning this instead of void lets calls chain. Strict JavaBeans introspection only
     * recognises void setters, though, so such tools may not see these as properties.
     */
    public RequestConfigDns setDevName(String devName) {
        this.devName = devName;
        return this;
    }

    public RequestConfigDns setDevSN(String devSN) {
        this.DevSN = devSN;
        return this;
    }

    public RequestConfigDns setShopId(long shopId) {
        this.shopId = shopId;
        return this;
    }

    public RequestConfigDns setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }
}
