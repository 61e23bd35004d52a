/*
 * Single-device form of the LED request: one serial, an operation string, a long shop id and a
 * user name, each set and read directly.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * @ClassName: RequestCloudApLedMode
 * @Description 单个云AP LED灯模式切换接口对象
 */
public class RequestCloudApLedMode {
    private String devSn;
    private String operate;
    private long shopId;
    /**
     * userName is not filled in automatically, so it stays null unless setUserName is called.
     */
    private String userName;

    public String getDevSn() {
        return this.devSn;
    }

    public String getOperate() {
        return this.operate;
    }

    public long getShopId() {
        return this.shopId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
