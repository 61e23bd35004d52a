/*
 * Request for a time range over the given shops with a fitap flag. The user name is read from
 * LoginState at creation, and the class has no accessors.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.utils.TimeUtil;

public class HistoryApDownCountRequest {
    private String user=LoginState.getInstance().getUserName();
    private String[] shops;
    private boolean fitap;
    private String startTime;
    private String endTime;

    public HistoryApDownCountRequest(String[] shops, boolean fitap) {
        // Defaults the range to the current day, from its start to its end, with each millisecond
        // value converted to text by TimeUtil.getGMT.
        this(shops, TimeUtil.getGMT(TimeUtil.getDayStartTimeMillisecond()), TimeUtil.getGMT(TimeUtil.getDayEndTimeMillisecond()), fitap);
    }

    public HistoryApDownCountRequest(String[] shops, String startTime, String endTime, boolean fitap) {
        this.shops = shops;
        this.startTime = startTime;
        this.endTime = endTime;
        this.fitap = fitap;
    }
}
