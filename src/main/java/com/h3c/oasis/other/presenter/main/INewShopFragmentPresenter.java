/*
 * Declares presenter operations for the shop list screen: loading header cards by identity tag,
 * searching them by keyword, fetching health data for a list of shop ids, cancelling a search,
 * deleting a shop, and checking wireless support for a node. The search calls mirror the plain
 * ones: searchShopCardList pairs with getShopCardList, and searchShopCardHealthScore pairs with
 * getShopCardHealthScore.
 */
package com.h3c.oasis.other.presenter.main;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.shop.ShopBean;

import java.util.List;

public interface INewShopFragmentPresenter extends IBasePresenter {

    /**
     * 获取门店列表头卡片
     * @param tag 用户身份切换标签
     */
    void getShopCardList(int tag);

    /**
     * 注销门店
     * @param shop 要注销的门店
     */
    void deleteShopByShopId(ShopBean shop);

    /**
     * 获取根区域ID
     */
    void getRootRegionId();

    /**
     * 获取所有门店的健康度和基础信息
     * @param shopIds 门店ID列表
     */
   void getShopCardHealthScore(List<Long> shopIds);

    /**
     * 查询门店列表头卡片
     * @param tag  用户身份切换标签
     * @param key  搜索关键字
     * @param shopID  转发用的
     */
   void searchShopCardList(int tag,String key,long shopID);

    /**
     * 查询门店对应的数据信息
     * @param shopIds 门店ID列表
     */
   void searchShopCardHealthScore(List<Long> shopIds);

    /**
     * 取消搜索的门店信息
     */
    void cancelSearchShop();

    // 重启策略，检查当前门店下所有设备是否支持无线相关功能
    void checkShopSupportWlan(long nodeId);

}
