/*
 * AP monitoring contract: shop list and shop lookup by id, then history down counts, current model
 * and AP counts, and top lists by station count and by transmit traffic.
 */
package com.h3c.oasis.other.presenter.ap_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApTopRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApModelCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.HistoryApDownCountRequest;

public interface IApMonitorFragmentPresenter extends IBasePresenter {
    void getShopList();
    void getShopInfoById(long shopId);
    void getHistoryApDownCount(HistoryApDownCountRequest historyApDownCountRequest);
    void getCurrentApModelCount(CurrentApModelCountRequest currentApModelCountRequest);
    void getCurrentApCount(CurrentApCountRequest currentApCountRequest);
    /**
     * Both top-list calls take the same ApTopRequest type, so one request object can serve either
     * call.
     */
    void getApStationCountTop(ApTopRequest apTopRequest);
    void getApTransmitTrafficTop(ApTopRequest apTopRequest);
}
