/*
 * Callback contract for the client monitoring screen. Each request the presenter makes has its own
 * pair of callbacks: a failure with a numeric code and message, and a success with the response
 * bean. The pairs cover the shop list, a single shop by id, the current client count, vendor and
 * SSID breakdowns, the stay-duration ratio and average, and the historical client-count detail.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.client_monitor.ClientStayAvgDurationBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientCountBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientStayDurationRatioBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentSSIDBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentVendorBean;
import com.h3c.oasis.other.domain.response.client_monitor.HistoryClientCountDetailBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * @Description: Fragment View接口:本时项目洞察
 */
public interface IClientMonitorFragmentView extends IBaseView {

    /**
     * The shop list comes back as a List of ShopInfoBean, while the by-id lookup below returns a
     * single ShopInfoBean.
     */
    void getShopListFailure(int code, String errMsg);

    void getShopListSuccess(List<ShopInfoBean> bean);

    void getShopInfoByIdFailure(int code, String errMsg);

    void getShopInfoByIdSuccess(ShopInfoBean bean);

    void getCurrentClientCountFailure(int code, String errMsg);

    void getCurrentClientCountSuccess(CurrentClientCountBean bean);

    void getCurrentVendorDataFailure(int code, String errMsg);

    void getCurrentVendorDataSuccess(CurrentVendorBean data);

    void getCurrentSSIDDataFailure(int code, String errMsg);

    void getCurrentSSIDDataSuccess(CurrentSSIDBean bean);

    void getCurrentClientStayDurationRatioFailure(int code, String errMsg);

    void getCurrentClientStayDurationRatioSuccess(CurrentClientStayDurationRatioBeanData data);

    void getCurrentClientStayAvgDurationFailure(int code, String errMsg);

    void getCurrentClientStayAvgDurationSuccess(ClientStayAvgDurationBeanData bean);

    void getHistoryClientCountDetailFailure(int code, String errMsg);

    void getHistoryClientCountDetailSuccess(HistoryClientCountDetailBean bean);
}
