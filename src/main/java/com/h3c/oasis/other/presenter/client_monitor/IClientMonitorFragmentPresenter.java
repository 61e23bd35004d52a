/*
 * Client monitoring contract: shop list and lookup by id, then hourly and daily history counts,
 * current count, average stay, vendor, SSID and stay-duration ratio data.
 */
package com.h3c.oasis.other.presenter.client_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;

public interface IClientMonitorFragmentPresenter extends IBasePresenter {
    void getShopInfoById(long shopId);
    void getShopList();
    /**
     * All seven statistics calls take the same CurrentClientRequest type, so one built request can
     * be reused across them.
     */
    void getHistoryHourClientCountDetail(CurrentClientRequest clientRequest);
    void getHistoryDayClientCountDetail(CurrentClientRequest clientRequest);
    void getCurrentClientCount(CurrentClientRequest clientRequest);
    void getCurrentClientStayAvgDuration(CurrentClientRequest clientRequest);
    void getCurrentVendorData(CurrentClientRequest clientRequest);
    void getCurrentSSIDData(CurrentClientRequest clientRequest);
    void getCurrentClientStayDurationRatio(CurrentClientRequest clientRequest);
}
