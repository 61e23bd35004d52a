/*
 * Declares the results of a shop search view: the matching shop list, deleting a shop, and
 * per-shop device counts and health scores.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.List;

public interface IMinModeShopSearchFragmentView extends IBaseView {
    /**
     * Both search outcomes carry the request time stamped on the search, which ties a result to
     * the search it was requested for.
     */
    void searchShopCardListSuccess(long requestTime, List<ShopBean> shopBeanList);

    void searchShopCardListFailure(long requestTime, int code, String msg);

    void deleteShopByShopIdSuccess(ShopBean shopBean);

    void deleteShopByShopIdFailure(int code, String msg);
    
    /**
     * Device count and health score declare no failure methods.
     */
    void getDeviceCountOfShopSuccess(long shopId, int deviceCount);
    
    void getShopCardHealthScoreSuccess(List<ShopHealthBean> shopHealthBeanList);
}
