/*
 * Handles the shop list response for the tools fragment. Every shop id in a non-empty list is
 * added, as a string, to the fragment's shop id collection. The fragment then queries shop info
 * with the stored key. An empty or missing list does nothing, so no query is made.
 */
package fenbevel.home2;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.activity.fragment.main.impl.NewToolsFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.Iterator;
import java.util.List;

public final class ShopInfoObserver extends HttpObserverImpl {
    public final NewToolsFragment fragment;
    public final String key;

    public ShopInfoObserver(NewToolsFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final void onNext(Object t) {
        BaseJsonResponse<List<ShopInfoBean>> jsonResponse = (BaseJsonResponse<List<ShopInfoBean>>) t;
        if (!ArrayUtil.isEmpty(jsonResponse.getData())) {
            String shopId;
            NewToolsFragment fragment = this.fragment;
            List<ShopInfoBean> list = jsonResponse.getData();

            // The add sits in the for-update clause, so it runs after the body has built shopId
            // for the current element. For shops with ids 3 and 7, "3" is added and then "7".
            for (Iterator iterator = list.iterator(); iterator.hasNext(); NewToolsFragment.getShopIds(fragment).add(shopId)) {
                ShopInfoBean shopInfoBean = (ShopInfoBean) iterator.next();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(shopInfoBean.getShopId());
                shopId = stringBuilder.toString();
            }
            NewToolsFragment.queryShopInfo(fragment, key);
        }

    }
}
