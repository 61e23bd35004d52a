/*
 * Finds one AP by serial in a fetched AP list. On success it scans the list for an entry whose
 * serial equals the wanted one. On a match it posts ApDetailOpenRunnable to the main thread to
 * open the detail page. A null or empty list, no match, or any failure callback goes to the
 * fragment's shared error routine, so every path ends in navigation or in that routine.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthLocationFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public final class ApSnLookupCallback extends OasisCallbackImpl {

    public final ShopHealthLocationFragment fragment;

    public final String apSn;

    public final ShopInfoBean shopInfo;

    public ApSnLookupCallback(ShopHealthLocationFragment fragment, String apSn, ShopInfoBean shopInfo) {
        this.fragment = fragment;
        this.apSn = apSn;
        this.shopInfo = shopInfo;
    }

    @Override
    public final void onFailure(String errorMsg) {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @Override
    public final void onRequestTimeOut() {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @Override
    public final void onNetworkError() {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @Override
    public final void onAnalyticDataError() {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object data) {
        List<ApInfoBean> apList = (List<ApInfoBean>) data;
        if (apList == null || apList.size() <= 0) {
            ShopHealthLocationFragment.runOnMainThread(fragment);
            return;
        }

        for (int i = 0; i < apList.size(); i++) {
            // The comparison is exact and case-sensitive, unlike the lowercased matching in
            // WeakSignalObserver. apSn must be non-null, or this call throws.
            if (apSn.equals(apList.get(i).getApSN())) {
                ApInfoBean bean = apList.get(i);
                OtherStacksActivity activity = (OtherStacksActivity) ShopHealthLocationFragment.getListHost(fragment);
                // Only the first match opens, and the return keeps the error routine below from
                // also running.
                activity.runOnUiThread(new ApDetailOpenRunnable(this, bean));
                return;
            }
        }
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @Override
    public final void onGetDataError() {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }
}
