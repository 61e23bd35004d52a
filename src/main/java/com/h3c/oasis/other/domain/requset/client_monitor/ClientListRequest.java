/*
 * Builds the parameter set for a client list query: the logged-in user name, shop list, active
 * filter, auth type, result limit, fitap flag, an optional ClientInfoBean named local, and a time
 * window. The five-argument constructor fills the defaults. The other constructors chain to it and
 * then overwrite local or the times, so the default window is replaced only where explicit times
 * are passed.
 */
package com.h3c.oasis.other.domain.requset.client_monitor;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;

public class ClientListRequest {

    /**
     * Field initializers run before any constructor body, so the user name is read from LoginState
     * once, when the object is built, and a later login change does not reach it.
     */
    private String user = LoginState.getInstance().getUserName();
    private String active;
    private String[] shops;
    private int limit;
    private long startTime;
    private long endTime;
    private String sortName;
    private ClientInfoBean local;
    private boolean fitap;
    private String authType;

    /**
     * Sets the defaults: sortName empty, local null, and a window from
     * TimeUtil.getDayStartTimeMillisecond() to the current clock. A request built at 14:30
     * therefore has a window that ends at 14:30 of that day.
     */
    public ClientListRequest( String active, String[] shops,String authType,int limit,boolean fitap) {
        this.active = active;
        this.shops = shops;
        this.authType = authType;
        this.limit = limit;
        this.fitap = fitap;
        this.sortName = "";
        this.startTime = TimeUtil.getDayStartTimeMillisecond();
        this.endTime = System.currentTimeMillis();
    }

    public ClientListRequest( String active, String[] shops,String authType,int limit,boolean fitap,ClientInfoBean local) {
        this(active,shops,authType, limit,fitap);
        this.local = local;
    }

    /**
     * The explicit times are assigned after this(...) returns, so they replace the default window;
     * no check is made that startTime comes before endTime.
     */
    public ClientListRequest(String active, String[] shops,String authType,int limit,boolean fitap,long startTime, long endTime) {
        this(active,shops,authType, limit,fitap);
        this.endTime = endTime;
        this.startTime = startTime;
    }

    /**
     * Combines the two previous overloads: local and the explicit window both overwrite what the
     * base constructor set, and neither depends on the other.
     */
    public ClientListRequest(String active, String[] shops, String authType,int limit, boolean fitap, ClientInfoBean local, long startTime, long endTime) {
        this(active,shops,authType, limit,fitap);
        this.local = local;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    public String getActive() {
        return active;
    }

    public String getAuthType() {
        return authType;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getLimit() {
        return limit;
    }

    public ClientInfoBean getLocal() {
        return local;
    }

    public String[] getShops() {
        return shops;
    }

    public String getSortName() {
        return sortName;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUser() {
        return user;
    }

    public boolean isFitap() {
        return fitap;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFitap(boolean fitap) {
        this.fitap = fitap;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocal(ClientInfoBean local) {
        this.local = local;
    }

    public void setShops(String[] shops) {
        this.shops = shops;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
