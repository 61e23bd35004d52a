/*
 * Declares the HTTP model contract for managing health across shops: it loads the shop list and
 * the root region id, fetches health scores for many shop ids in one call, and loads one shop's
 * home page data.
 */
package com.h3c.oasis.other.model.shop_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.List;

/**
 * getShopHealthScore here takes a List<Long> of ids and returns a list of ShopHealthBean, while
 * the single-shop versions in other models take one long id.
 */
public interface IShopHealthManageFragmentModel extends IBaseHttpModel {

    /**
     * 获取门店首页2.0各个view的数据
     * @param callback          回调
     */
    void getShopSomeInfoByShopId(long mShopId, OasisCallback<ShopInfoPagerBean> callback);

    /**
     * 获取门店健康度评分
     * @param shopIds           门店id列表
     * @param callback          回调
     */
    void getShopHealthScore(List<Long> shopIds,
                            OasisCallback<List<ShopHealthBean>> callback);

    /**
     * 获取门店列表
     * @param callback          回调
     */
    void getShopList(OasisCallback<List<ShopBean>> callback);

    /**
     * 获取rootRegionId
     * @param callback          回调
     */
    void getRootRegionId(OasisCallback<Long> callback);
}
