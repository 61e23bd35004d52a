/*
 * Declares presenter operations for the new home screen: advertising and article lists, terminal
 * and device counts, shop health and alarm figures, tenant and root-region lookups, logout, and a
 * timed refresh of the shop health counts. Every method returns void, so results cannot travel
 * back through a return value.
 */
package com.h3c.oasis.other.presenter.main;

import com.h3c.oasis.base.presenter.IBasePresenter;

import java.util.List;

public interface INewHomeFragmentPresenter extends IBasePresenter {

    void getAdvertisingList();

    void getArticleList();

    // 首页顶部卡片：获取在线终端数和离线终端数
    void getClientCountOfUser();

    // 获取所有：根据设备在线数量和总设备数量
    void getDeviceCountOfUser();

    /**
     * 获取已上云的设备数量/故障设备数量/未上云的设备数量
     */
    void getShopHealthManageCountData();

    // 获取告警量
    void getWarningAmount();

    // 首页获取用户未读中高级告警数
    void getReportProblemCount();

    // 获取根区域ID
    void getRootRegionId();

    /*
        根据登录者title 判断
    */
    void checkCurrUserIsMsp();

    // 首页获取所有门店信息
    void getAllShopInfoList();

    /*
   根据租户ID/tenantId获取该租户的详细信息
    */
    void getMspTenantListDetailInfo();

    /**
     * 注销
     */
    void userLogout();

    //获取上传终端（主页的图标）
    void getClientTrendOfUser();

    //获取设备在线率排名
    void getShopInfoByIsDeviceOnline();

    //定时启动
    void timerShopHealthManageCountData();

    /**
     * Takes a list of shop ids, so one call covers several shops.
     */
    void getShopSomeInfoByShopId(List<Long> shopId);

}
