/*
 * Declares the requests behind the client monitor dashboard: current online count, stay duration
 * distribution and average, vendor and SSID breakdowns, daily and hourly access counts, and store
 * lookups. Every statistics call takes the same CurrentClientRequest, so one filled request can be
 * passed to all seven, and each callback fills its own figure. The calls are independent and
 * asynchronous, so their answers may arrive in any order.
 */
package com.h3c.oasis.other.model.client_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientStayAvgDurationBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientCountBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientStayDurationRatioBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentSSIDBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentVendorBean;
import com.h3c.oasis.other.domain.response.client_monitor.HistoryClientCountDetailBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * The day and hour access count calls share both the request type and the result type,
 * HistoryClientCountDetailBean, so only the method called selects the granularity. The store
 * methods take no CurrentClientRequest: getShopList needs no arguments, and getShopInfoById takes
 * only a long shop id.
 */
public interface IClientMonitorFragmentModel extends IBaseHttpModel {
    /**
     * 获取当前在线客户端数统计
     * @param requestBean
     * @param callback
     */
    void getCurrentClientCount(CurrentClientRequest requestBean,
                                    OasisCallback<CurrentClientCountBean> callback);//获取当前在线客户端数统计

    /**
     * 获取客户端停留时长分布
     * @param currentClientRequest
     * @param callback
     */
    void getCurrentClientStayDurationRatio(
            CurrentClientRequest currentClientRequest,
            OasisCallback<CurrentClientStayDurationRatioBeanData> callback);//获取客户端停留时长分布

    /**
     * 获取终端供应商统计
     * @param currentClientRequest
     * @param callback
     */
    void getCurrentVendorData(CurrentClientRequest currentClientRequest,
                              OasisCallback<CurrentVendorBean> callback);//获取终端供应商统计

    /**
     * 获取SSID数量统计
     * @param currentClientRequest
     * @param callback
     */
    void getCurrentSSIDData(CurrentClientRequest currentClientRequest,
                            OasisCallback<CurrentSSIDBean> callback);//获取SSID数量统计

    /**
     * 获取客户端平均停留时长
     * @param currentClientRequest
     * @param callback
     */
    void getCurrentClientStayAvgDuration(CurrentClientRequest currentClientRequest,
                                         OasisCallback<ClientStayAvgDurationBeanData> callback);//获取客户端平均停留时长

    /**
     * 获取当日客户端接入数统计
     * @param requestBean
     * @param callback
     */
    void getHistoryDayClientCountDetail(
            CurrentClientRequest requestBean,
            OasisCallback<HistoryClientCountDetailBean> callback);//获取当日客户端接入数统计

    /**
     * 获取历史客户端接入数统计
     * @param requestBean
     * @param callback
     */
    void getHistoryHourClientCountDetail(
            CurrentClientRequest requestBean,
            OasisCallback<HistoryClientCountDetailBean> callback);//获取历史客户端接入数统计

    /**
     * 获取所有门店信息
     * @param callback
     */
    void getShopList(OasisCallback<List<ShopInfoBean>> callback);//获取所有门店信息

    /**
     * 根据门店Id获取门店信息
     * @param shopId
     * @param callback
     */
    void getShopInfoById(long shopId, OasisCallback<ShopInfoBean> callback);//根据门店Id获取门店信息
}
