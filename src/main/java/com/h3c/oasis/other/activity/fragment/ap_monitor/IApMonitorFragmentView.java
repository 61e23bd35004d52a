/*
 * Presenter callbacks for the AP monitoring screen. They cover the shop list, a single shop, the
 * current AP count and online rate, device model counts, historical offline counts, and the top
 * APs by associated terminals and by transmit traffic. Every query pairs a success method that
 * takes its response data with a failure method that takes an error code and message, so an
 * implementer handles both outcomes for each request.
 */
package com.h3c.oasis.other.activity.fragment.ap_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApCountBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApModelCountBean;
import com.h3c.oasis.other.domain.response.ap_monitor.HistoryApDownCountBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 *
 * AP监控一级子模块界面Fragment
 *
 */
public interface IApMonitorFragmentView extends IBaseView {

    /**
     * 获取门店列表
     *
     * @param shopInfoBeans
     */
    void getShopListSuccess(List<ShopInfoBean> shopInfoBeans);

    /**
     * Like every failure method here, it receives no data beyond the code and the message.
     */
    void getShopListFailure(int code, String message);

    /**
     * 获取单个门店信息成功
     *
     * @param shopInfoBean
     */
    void getShopInfoByIdSuccess(ShopInfoBean shopInfoBean);

    void getShopInfoByIdFailure(int code, String message);

    /**
     * 获取当前AP数量及在线率
     *
     * @param bean
     */
    void getCurrentApCountSuccess(CurrentApCountBeanData bean);

    /**
     * This is the failure counterpart of getCurrentApCountSuccess.
     */
    void getCurrentApCountFailure(int code, String message);

    /**
     * 获取当前设备型号及数量
     * @param bean
     */
    void getCurrentApModelCountSuccess(CurrentApModelCountBean bean);

    void getCurrentApModelCountFailure(int code, String message);

    /**
     * 获取历史AP下线数量
     *
     * @param list
     */
    void getHistoryApDownCountSuccess(HistoryApDownCountBeanData list);

    void getHistoryApDownCountFailure(int code, String message);

    /**
     * 获取AP关联终端数Top
     *
     * @param beans
     */
    void getApStationCountTopSuccess(List<ApTopBeanData> beans);

    void getApStationCountTopFailure(int code, String message);

    /**
     * 获取AP当前发送流量Top
     *
     * @param beans
     */
    void getApTransmitTrafficTopSuccess(List<ApTopBeanData> beans);

    void getApTransmitTrafficTopFailure(int code, String message);

}
