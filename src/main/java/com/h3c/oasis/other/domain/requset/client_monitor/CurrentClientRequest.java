/*
 * Builds a current-client query with public fields for the user, shops, auth type, fitap flag and
 * time window. The two shorter constructors fill defaults and delegate to the five-argument one,
 * which is the only place the user name is read from LoginState.
 */
package com.h3c.oasis.other.domain.requset.client_monitor;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.utils.TimeUtil2;

public class CurrentClientRequest {
    public String user;//		登录的用户名称
    public String[] shops;
    public String authType;//		认证类型
    public boolean fitap;//		室内定位（精确定位）
    public long startTime;//		开始时间
    public long endTime;//		结束时间

    public CurrentClientRequest(String[] shops,String authType,boolean fitap) {
        // With no times given, the window runs from TimeUtil2.getTodayStartTimeMillisecond() to
        // TimeUtil2.getTodayEndTimeMillisecond(), both read at construction.
        this(shops,authType,TimeUtil2.getTodayStartTimeMillisecond(),TimeUtil2.getTodayEndTimeMillisecond(),fitap);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public CurrentClientRequest(String[] shops,long startTime,long endTime,boolean fitap) {
        // With no auth type given, "relevance" is used.
        this(shops,"relevance",startTime,endTime,fitap);
    }

    public CurrentClientRequest( String[] shops,String authType,long startTime,long endTime,boolean fitap) {
        this.shops = shops;
        this.user = LoginState.getInstance().getUserName();
        this.endTime = endTime;
        this.startTime = startTime;
        this.fitap = fitap;
        this.authType = authType;

    }
}
