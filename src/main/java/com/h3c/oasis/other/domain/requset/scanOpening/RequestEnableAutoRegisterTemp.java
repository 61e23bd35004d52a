/*
 * Request body that lets devices register themselves to the given shops for a while; the
 * duration is in seconds.
 */
package com.h3c.oasis.other.domain.requset.scanOpening;

import java.util.ArrayList;

public class RequestEnableAutoRegisterTemp {

    private ArrayList<Long> shopIds;
    private long duration;

    public ArrayList<Long> getShopIds() {
        return shopIds;
    }

    public void setShopIds(ArrayList<Long> shopIds) {
        this.shopIds = shopIds;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
