/*
 * Declares the calls behind shop search: listing shop cards by type and name, counting a shop's
 * devices, deleting a shop, and fetching health scores for many shops at once.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.List;

public interface IMinModeShopSearchFragmentModel extends IBaseHttpModel {
    void searchShopCardList(int type,String name,OasisCallback<List<ShopBean>> callback);
    void getDeviceCountOfShop(long shopId, OasisCallback<Integer> callback);
    void deleteShopByShopId(ShopBean data,OasisCallback<ShopBean> callback);
    /**
     * Takes a list of shop ids so the scores for several cards come back in one list.
     */
    void getShopCardHealthScore(List<Long> shopIds, OasisCallback<List<ShopHealthBean>> callback);
}
