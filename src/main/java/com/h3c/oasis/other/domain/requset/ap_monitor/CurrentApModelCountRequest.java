/*
 * Request holding shop ids, a fitap flag and the user name read from LoginState when the object is
 * created. It has no accessors.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import com.h3c.oasis.base.common.LoginState;

public class CurrentApModelCountRequest {
    private String[] shops;
    private boolean fitap;
    private String user = LoginState.getInstance().getUserName();

    public CurrentApModelCountRequest(String[] shops, boolean fitap) {
        this.shops = shops;
        this.fitap = fitap;
    }
}
