/*
 * Callback contract for a home screen covering tenants, banners, articles, devices, warnings,
 * clients, shop info and health statistics. Each request has a Failure(errCode, msg) and a Success
 * pair. The tenant list and the MSP check also have a NetworkError callback with no arguments.
 */
package com.h3c.oasis.other.activity.fragment.main;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.DeviceCountOfUserBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoByDeviceOnlimeBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface INewHomeFragmentView extends IBaseView {

    void getMspTenantListDetailInfoSuccess(List<TenantInfoBean> response);

    void getMspTenantListDetailInfoFailure(int errCode, String msg);

    /**
     * Network errors are reported apart from server failures and carry no data.
     */
    void getMspTenantListDetailInfoNetworkError();

    void getAdvertisingListFailure(int errCode, String msg);

    void getAdvertisingListSuccess(List<BannerListBean> response);

    void getArticleListFailure(int errCode, String msg);

    void getArticleListSuccess(List<ArticleBean> response);

    void getRootRegionIdFailure(int errCode, String msg);

    void getRootRegionIdSuccess(long response);

    void getDeviceCountOfUserFailure(int errCode, String msg);

    void getDeviceCountOfUserSuccess(DeviceCountOfUserBean response);

    void getWarningAmountFailure(int errCode, String msg);

    void getWarningAmountSuccess(int response);

    void getReportProblemCountFailure(int errCode, String msg);

    /**
     * The report-problem count comes as a list of strings, not a number.
     */
    void getReportProblemCountSuccess(List<String> response);

    void getClientTrendOfUserFailure(int errCode, String msg);

    void getClientTrendOfUserSuccess(ClientTrendBean response);

    void getClientCountOfUserFailure(int errCode, String msg);

    /**
     * The client count is delivered as a String, while the warning amount above is an int.
     */
    void getClientCountOfUserSuccess(String response);

    /**
     * 总览接口：获取所有门店的基本信息接口
     */
    void getAllShopInfoDataFailure(int errCode, String msg);

    void getAllShopInfoDataSuccess(List<ShopInfoBean> response);

    /**
     * 根据设备在线状态获取门店信息
     */
    void getShopInfoByIsDeviceOnlineFailure(int errCode, String msg);

    void getShopInfoByIsDeviceOnlineSuccess(ShopInfoByDeviceOnlimeBean response);

    /**
     * 获取门店健康状态总览统计数据
     */
    void getShopHealthManageCountDataFailure(int errCode, String msg);

    /**
     * The health statistics come as a list of integers. The timer-driven refresh after this has
     * the same shape but no failure callback.
     */
    void getShopHealthManageCountDataSuccess(List<Integer> response);

    /**
     * 定时获取门店健康状态总览统计数据
     */
    void timerShopHealthManageCountDataSuccess(List<Integer> response);

    void getShopSomeInfoByShopIdFailure(int errCode, String msg);

    void getShopSomeInfoByShopIdSuccess(List<ShopInfoPagerBean> response);

    /**
     * 是否为msp用户
     */
    void checkCurrUserIsMspFailure(int errCode, String msg);

    void checkCurrUserIsMspNetworkError();

    /**
     * The MSP check reports through three paths: failure, network error, and an int result.
     */
    void checkCurrUserIsMspSuccess(int response);
}
