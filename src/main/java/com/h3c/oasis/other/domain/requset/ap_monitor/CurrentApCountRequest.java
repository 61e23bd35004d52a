/*
 * Request holding shop ids, a fitap flag and the user name captured from LoginState at
 * construction. The single-shop constructor wraps one numeric id as text in a one-element array
 * and sets fitap to false. The two-argument constructor stores the caller's array and flag as
 * given.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import com.h3c.oasis.base.common.LoginState;

public class CurrentApCountRequest {
    public String[] shops;
    public String user=LoginState.getInstance().getUserName();
    public boolean fitap;

    public CurrentApCountRequest(long shopId) {
        this.shops = new String[1];
        // Example: shopId 42 becomes shops {"42"}.
        this.shops[0] = shopId + "";
        this.fitap=false;
    }

    public CurrentApCountRequest(String[] shops, boolean fitap) {
        this.shops = shops;
        this.fitap = fitap;
    }

    public String[] getShops() {
        return this.shops;
    }

    public String getUser() {
        return this.user;
    }

    public boolean isFitap() {
        return this.fitap;
    }

    public void setFitap(boolean fitap) {
        this.fitap = fitap;
    }

    public void setShops(String[] shops) {
        this.shops = shops;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
