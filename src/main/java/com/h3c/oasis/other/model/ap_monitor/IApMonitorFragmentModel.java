/*
 * Declares the requests behind the AP monitor dashboard: historical offline counts, current
 * online/offline counts, model counts, store lookups, and two top-ranked AP lists. Each call is
 * asynchronous and independent, so each figure can be filled as soon as its own callback answers.
 */
package com.h3c.oasis.other.model.ap_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApTopRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApModelCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.HistoryApDownCountRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApCountBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApModelCountBean;
import com.h3c.oasis.other.domain.response.ap_monitor.HistoryApDownCountBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * getShopList and getShopInfoById have the same signatures as in IClientMonitorFragmentModel, so
 * the store calls look the same across both dashboards.
 */
public interface IApMonitorFragmentModel extends IBaseHttpModel {
    /**
     * 获取历史AP下线数统计
     *
     * @param requestBean
     * @param callback
     */
    void getHistoryApDownCount(HistoryApDownCountRequest requestBean,
                                    OasisCallback<HistoryApDownCountBeanData> callback);

    /**
     * 获取当前AP在离线数统计
     *
     * @param requestBean
     * @param callback
     */
    void getCurrentApCount(CurrentApCountRequest requestBean,
                                OasisCallback<CurrentApCountBeanData> callback);//获取当前AP在离线数统计

    /**
     * 获取AP型号数量
     *
     * @param requestBean
     * @param callback
     */
    void getCurrentApModelCount(
            CurrentApModelCountRequest requestBean,
            OasisCallback<CurrentApModelCountBean> callback);//获取AP型号数量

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
    void getShopInfoById(long shopId,OasisCallback<ShopInfoBean> callback);//根据门店Id获取门店信息

    /**
     * Station count ranking. It shares ApTopRequest and the List<ApTopBeanData> result type with
     * the traffic ranking below, so one request object can drive both.
     */
    void getApStationCountTop(ApTopRequest requestBean,
                                  OasisCallback<List<ApTopBeanData>> callback);


    /**
     * Transmit traffic ranking, built from the same ApTopRequest shape as the station count
     * ranking.
     */
    void getApTransmitTrafficTop(ApTopRequest requestBean,
                                     OasisCallback<List<ApTopBeanData>> callback);
}
