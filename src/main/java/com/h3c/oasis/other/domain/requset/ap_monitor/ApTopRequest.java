/*
 * Public-field request holding shop ids, a fitap flag, a topNum fixed at 5 and the user name read
 * from LoginState when the object is created.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import com.h3c.oasis.base.common.LoginState;

public class ApTopRequest {
    public String[] shops;
    public boolean fitap;
    public String user = LoginState.getInstance().getUserName();
    public int topNum;

    public ApTopRequest(String[] shops, boolean fitap) {
        this.shops = shops;
        topNum = 5;
        this.fitap = fitap;
    }
}
