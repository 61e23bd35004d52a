/*
 * Request body that switches a shop's scheduled (cron) task on or off for a user: status 1 is
 * on and 0 is off.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestSwitchCronStatus {

    private long shopId;
    private int status;
    private String userName;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
