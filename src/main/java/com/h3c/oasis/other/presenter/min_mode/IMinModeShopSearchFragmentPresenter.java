/*
 * Declares the requests for a paged shop search list: unbind a shop, search one page, batch-fetch
 * card health scores and count devices.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.shop.ShopBean;

import java.util.List;

/**
 * searchShopCardList pages by pageNo and narrows by a keyword and a region id.
 * getShopCardHealthScore takes the whole list of ids in one call, and getDeviceCountOfShop takes
 * one shop id.
 */
public interface IMinModeShopSearchFragmentPresenter extends IBasePresenter {
    /**
     * 解绑门店
     * @param shopInfoBean 门店信息
     */
    void deleteShopByShopId(ShopBean shopInfoBean);

    /**
     * 搜索门店列表
     *
     * @param pageNo      搜索当前页数
     * @param filter      搜索关键字
     * @param requestTime 请求时间
     */
    void searchShopCardList(int pageNo, String filter, long requestTime);

    /**
     * 批量获取门店卡片分值
     *
     * @param shopIds 门店Id列表
     */
    void getShopCardHealthScore(List<Long> shopIds);

    /**
     * 获取设备数量(含子区域)
     *
     * @param shopId 门店Id
     */
    void getDeviceCountOfShop(long shopId);
}
