/*
 * Receives the shop list for the location page. A null response or empty list dismisses the
 * progress HUD and shows a toast asking the user to add a shop. Otherwise the list is stored on
 * the fragment, each shop ID is added as text to the fragment's shop collection, and the AP lookup
 * for the held sn starts. Errors go to the fragment's shared error routine.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthLocationFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.List;

public final class ShopListObserver extends HttpObserverImpl {

    public final ShopHealthLocationFragment fragment;

    public final String sn;

    public ShopListObserver(ShopHealthLocationFragment fragment, String sn) {
        this.fragment = fragment;
        this.sn = sn;
    }

    @Override
    public final void onError(Throwable e) {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onNext(Object o) {
        BaseJsonResponse<List<ShopInfoBean>> response =
                (BaseJsonResponse<List<ShopInfoBean>>) o;
        if (response == null || ArrayUtil.isEmpty(response.getData())) {
            ProgressUtil.hudDismiss(fragment.progressHud);
            ToastUtil.showToastBottom(R.string.no_shop_and_add_shop);
        } else {
            // shopInfos must be set before queryApByBssid runs, because LocationApObserver later
            // searches this list for the AP's shop.
            fragment.shopInfos = response.getData();
            for (ShopInfoBean bea : fragment.shopInfos) {
                // Concatenating with an empty string turns the numeric ID into text, e.g. 42
                // becomes "42".
                ShopHealthLocationFragment.getShops(fragment).add(bea.getShopId() + "");
            }
            ShopHealthLocationFragment.queryApByBssid(fragment, sn);
        }
    }
}
