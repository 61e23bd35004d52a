/*
 * Declares shop-card calls: listing by an int type, searching by sort order, name and a long start
 * time, health scores for a List of Long ids, deletion, and a per-shop WLAN check answered as an
 * Integer. Every method but cancelSearchShop delivers its result through an OasisCallback.
 */
package com.h3c.oasis.other.model.main;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.List;

public interface INewShopFragmentModel extends IBaseHttpModel {
    void getShopCardList(int type, OasisCallback<List<ShopBean>> callback);

    void getRootRegionId(OasisCallback<Long> callback);

    void searchShopCardList(int orderby, String shopName, long startDateTime, OasisCallback<List<ShopBean>> callback);

    void getShopCardHealthScore(List<Long> shopIds, OasisCallback<List<ShopHealthBean>> callback);

    void cancelSearchShop();

    void deleteShopByShopId(ShopBean shopBean, OasisCallback<ShopBean> callback);

    void checkShopSupportWlan(long shopId, OasisCallback<Integer> callback);
}
