/*
 * View callbacks for a shop card screen: listing, searching, health scores for both, root region,
 * WLAN support check, and shop deletion.
 */
package com.h3c.oasis.other.activity.fragment.main;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.List;

public interface INewShopFragmentView extends IBaseView {

    /**
     * 获取门店列表
     */
    void getShopCardListFailure(int errCode, String msg);

    /**
     * Health score results for the list and for search each have only a success callback, with no
     * failure.
     */
    void getShopCardListSuccess(List<ShopBean> response);

    /**
     * 获取门店健康度
     */
    void getShopCardHealthScoreSuccess(List<ShopHealthBean> response);

    /**
     * 搜索门店列表
     */
    void searchShopCardListFailure(int errCode, String msg);

    void searchShopCardListSuccess(List<ShopBean> response);

    /**
     * 搜索结果的门店健康度
     */
    void searchShopCardHealthScoreSuccess(List<ShopHealthBean> response);

    void getRootRegionIdFailure(int errCode, String msg);

    void getRootRegionIdSuccess(long response);

    /**
     * 检测门店是否支持wlan功能
     */
    void checkShopSupportWlanFailure(int errCode, String msg);

    /**
     * WLAN support is reported as an int and not a boolean.
     */
    void checkShopSupportWlanSuccess(int response);

    void deleteShopByShopIdFailure(int errCode, String msg);

    void deleteShopByShopIdSuccess(ShopBean response);
}
