/*
 * Callbacks for a shop health list screen, delivering the root region id, the shop list, health
 * scores and per-shop info.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.List;

public interface IShopHealthManageFragmentView extends IBaseView {
    void getRootRegionIdSuccess(long rootRegionId);

    void getRootRegionIdFailure(int errorCode, String msg);

    void getShopListSuccess(List<ShopBean> bean);

    void getShopListFailure(int errorCode, String msg);

    /**
     * The health-score and shop-info results have no failure callback; only the root region and
     * shop list queries report errors.
     */
    void getShopHealthScoreSuccess(List<ShopHealthBean> shopHealthBeanList);

    void getShopSomeInfoByShopIdSuccess(ShopInfoPagerBean shopInfoPagerBean);
}
