/*
 * Handles the shop-list reply in a RoamingTestRunFragment's lookup chain. Each returned shop id is
 * appended as a string to the fragment's shop list, and then the AP lookup for the saved key is
 * started.
 */
package fenbevel.roaming;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.activity.fragment.tools.roamTest.RoamingTestRunFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public final class ShopInfoObserver extends HttpObserverImpl
{
    public final RoamingTestRunFragment fragment;
    public final String key;

    public ShopInfoObserver(RoamingTestRunFragment fragment, String key)
    {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final void onNext(Object obj)
    {
        BaseJsonResponse<List<ShopInfoBean>> response = (BaseJsonResponse<List<ShopInfoBean>>) obj;
        // A destroyed fragment or an empty reply ends the chain here, so queryApInfoByBssid is
        // never called for that key.
        if (RoamingTestRunFragment.isFragmentDestroyedCheck(fragment) || ArrayUtil.isEmpty(response.getData()))
        {
            return;
        }
        List<ShopInfoBean> list_shop = response.getData();
        for (ShopInfoBean shopInfoBean : list_shop)
        {
            // Concatenating with an empty string turns the id into text. Ids are appended without
            // any duplicate check.
            RoamingTestRunFragment.getShopList(fragment).add(shopInfoBean.getShopId() + "");
        }
        RoamingTestRunFragment.queryApInfoByBssid(fragment, key);
    }
}
